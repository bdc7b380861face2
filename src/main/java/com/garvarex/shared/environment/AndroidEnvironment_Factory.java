/*
 * Builds AndroidEnvironment objects for Dagger. The factory holds three Providers, and on each
 * get() it pulls a Context, a debug flag and a build-type string from them and passes them to the
 * static newInstance, which calls the constructor. The static create and newInstance methods let
 * callers either wire up providers or build an instance directly.
 */
package com.garvarex.shared.environment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidEnvironment_Factory implements Factory<AndroidEnvironment> {
  private final Provider<Context> ctxProvider;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<String> buildTypeProvider;

  public AndroidEnvironment_Factory(Provider<Context> ctxProvider,
      Provider<Boolean> isDebugProvider, Provider<String> buildTypeProvider) {
    this.ctxProvider = ctxProvider;
    this.isDebugProvider = isDebugProvider;
    this.buildTypeProvider = buildTypeProvider;
  }

  @Override
  public AndroidEnvironment get() {
    // Each call reads all three Providers again and builds a new object. The Boolean from
    // isDebugProvider is unboxed here, so a null value would throw NullPointerException.
    return newInstance(ctxProvider.get(), isDebugProvider.get(), buildTypeProvider.get());
  }

  public static AndroidEnvironment_Factory create(Provider<Context> ctxProvider,
      Provider<Boolean> isDebugProvider, Provider<String> buildTypeProvider) {
    return new AndroidEnvironment_Factory(ctxProvider, isDebugProvider, buildTypeProvider);
  }

  public static AndroidEnvironment newInstance(Context ctx, boolean isDebug, String buildType) {
    return new AndroidEnvironment(ctx, isDebug, buildType);
  }
}
