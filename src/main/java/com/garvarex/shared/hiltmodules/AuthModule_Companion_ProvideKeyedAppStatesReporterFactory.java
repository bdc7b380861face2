/*
 * Lets Dagger obtain a KeyedAppStatesReporter. get() takes a Context from the stored Provider and
 * passes it to the static provideKeyedAppStatesReporter, which delegates to AuthModule.Companion;
 * the static method can also be called with a Context directly.
 */
package com.garvarex.shared.hiltmodules;

import android.content.Context;

import androidx.enterprise.feedback.KeyedAppStatesReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_Companion_ProvideKeyedAppStatesReporterFactory implements Factory<KeyedAppStatesReporter> {
  private final Provider<Context> ctxProvider;

  public AuthModule_Companion_ProvideKeyedAppStatesReporterFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public KeyedAppStatesReporter get() {
    return provideKeyedAppStatesReporter(ctxProvider.get());
  }

  public static AuthModule_Companion_ProvideKeyedAppStatesReporterFactory create(
      Provider<Context> ctxProvider) {
    return new AuthModule_Companion_ProvideKeyedAppStatesReporterFactory(ctxProvider);
  }

  public static KeyedAppStatesReporter provideKeyedAppStatesReporter(Context ctx) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null reporter fails here rather than where it is used.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.provideKeyedAppStatesReporter(ctx));
  }
}
