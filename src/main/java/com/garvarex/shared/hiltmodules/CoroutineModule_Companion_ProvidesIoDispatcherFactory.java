/*
 * Exposes the CoroutineContext from CoroutineModule.Companion.providesIoDispatcher to Dagger as a
 * factory with no inputs. Both get() and the static method call the module and throw
 * NullPointerException via checkNotNullFromProvides if it returns null.
 */
package com.garvarex.shared.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineModule_Companion_ProvidesIoDispatcherFactory implements Factory<CoroutineContext> {
  @Override
  public CoroutineContext get() {
    return providesIoDispatcher();
  }

  public static CoroutineModule_Companion_ProvidesIoDispatcherFactory create() {
    // Every create call returns the same holder instance, since this factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineContext providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvidesIoDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvidesIoDispatcherFactory();
  }
}
