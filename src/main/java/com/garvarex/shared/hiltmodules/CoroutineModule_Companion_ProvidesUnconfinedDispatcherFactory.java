/*
 * Wraps CoroutineModule.Companion.providesUnconfinedDispatcher as a Dagger Factory of
 * CoroutineContext with no inputs. One shared instance from InstanceHolder serves every create
 * call, while each get() asks the module again.
 */
package com.garvarex.shared.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineModule_Companion_ProvidesUnconfinedDispatcherFactory implements Factory<CoroutineContext> {
  @Override
  public CoroutineContext get() {
    return providesUnconfinedDispatcher();
  }

  public static CoroutineModule_Companion_ProvidesUnconfinedDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineContext providesUnconfinedDispatcher() {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.providesUnconfinedDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvidesUnconfinedDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvidesUnconfinedDispatcherFactory();
  }
}
