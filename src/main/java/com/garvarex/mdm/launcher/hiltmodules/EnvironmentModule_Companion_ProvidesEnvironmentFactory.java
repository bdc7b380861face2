/*
 * Supplies an Environment by pulling a Context from the injected provider on each get() and
 * passing it to EnvironmentModule.Companion.providesEnvironment. The static providesEnvironment
 * wraps that call so that a null result fails at once instead of reaching injection sites.
 */
package com.garvarex.mdm.launcher.hiltmodules;

import android.content.Context;

import com.garvarex.shared.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_Companion_ProvidesEnvironmentFactory implements Factory<Environment> {
  /**
   * Resolved lazily, only when get() runs, not when the factory is built.
   */
  private final Provider<Context> ctxProvider;

  public EnvironmentModule_Companion_ProvidesEnvironmentFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Environment get() {
    // No result is cached here; each get() fetches a Context and calls the module method again.
    return providesEnvironment(ctxProvider.get());
  }

  public static EnvironmentModule_Companion_ProvidesEnvironmentFactory create(
      Provider<Context> ctxProvider) {
    return new EnvironmentModule_Companion_ProvidesEnvironmentFactory(ctxProvider);
  }

  public static Environment providesEnvironment(Context ctx) {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.Companion.providesEnvironment(ctx));
  }
}
