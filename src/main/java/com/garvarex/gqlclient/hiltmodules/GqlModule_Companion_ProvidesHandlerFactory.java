/*
 * Supplies an Android Handler from GqlModule.Companion.providesHandler; with no inputs and no
 * state, create always returns the same shared factory object.
 */
package com.garvarex.gqlclient.hiltmodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GqlModule_Companion_ProvidesHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return providesHandler();
  }

  public static GqlModule_Companion_ProvidesHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler providesHandler() {
    // A null from the module method raises a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(GqlModule.Companion.providesHandler());
  }

  private static final class InstanceHolder {
    private static final GqlModule_Companion_ProvidesHandlerFactory INSTANCE = new GqlModule_Companion_ProvidesHandlerFactory();
  }
}
