/*
 * Supplies a Launcher's translations field: Dagger calls injectMembers on an existing Launcher,
 * which takes one value from the Translations provider and hands it to the static
 * injectTranslations for the assignment.
 */
package com.garvarex.mdm.launcher;

import com.garvarex.shared.translations.Translations;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Launcher_MembersInjector implements MembersInjector<Launcher> {
  private final Provider<Translations> translationsProvider;

  public Launcher_MembersInjector(Provider<Translations> translationsProvider) {
    this.translationsProvider = translationsProvider;
  }

  public static MembersInjector<Launcher> create(
      Provider<Translations> translationsProvider) {
    return new Launcher_MembersInjector(translationsProvider);
  }

  @Override
  public void injectMembers(Launcher instance) {
    // The provider is asked once per injected Launcher; whether the instances are shared depends
    // on how that provider is scoped.
    injectTranslations(instance, translationsProvider.get());
  }

  public static void injectTranslations(Launcher instance, Translations translations) {
    // A direct field write, so the translations field must be visible from this package.
    instance.translations = translations;
  }
}
