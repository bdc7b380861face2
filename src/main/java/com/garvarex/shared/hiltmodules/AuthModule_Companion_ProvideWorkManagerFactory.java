/*
 * Supplies WorkManager to dependency injection by passing a Context from the injected provider to
 * AuthModule.Companion.provideWorkManager; create() builds the factory, and the static
 * provideWorkManager serves callers that already hold a Context.
 */
package com.garvarex.shared.hiltmodules;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves the Context again on every get() and asks the module for the WorkManager each time.
 */
public final class AuthModule_Companion_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<Context> ctxProvider;

  public AuthModule_Companion_ProvideWorkManagerFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(ctxProvider.get());
  }

  public static AuthModule_Companion_ProvideWorkManagerFactory create(
      Provider<Context> ctxProvider) {
    return new AuthModule_Companion_ProvideWorkManagerFactory(ctxProvider);
  }

  public static WorkManager provideWorkManager(Context ctx) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out a null
    // WorkManager.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.provideWorkManager(ctx));
  }
}
