/*
 * Builds a Translations object from a Context for Dagger. get() takes the Context from ctxProvider
 * on each call and hands it to newInstance, which can also be called directly.
 */
package com.garvarex.shared.translations;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Translations_Factory implements Factory<Translations> {
  private final Provider<Context> ctxProvider;

  public Translations_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Translations get() {
    return newInstance(ctxProvider.get());
  }

  public static Translations_Factory create(Provider<Context> ctxProvider) {
    return new Translations_Factory(ctxProvider);
  }

  public static Translations newInstance(Context ctx) {
    return new Translations(ctx);
  }
}
