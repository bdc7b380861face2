/*
 * Hands Dagger a CoroutineScope built by CoroutineModule.Companion from a CoroutineContext. get()
 * pulls the context from dispatcherProvider each time and forwards it through the static
 * providesCoroutineScope, which rejects a null result.
 */
package com.garvarex.shared.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_Companion_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineContext> dispatcherProvider;

  public CoroutineModule_Companion_ProvidesCoroutineScopeFactory(
      Provider<CoroutineContext> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The context is fetched again on every call, so each scope is built from what the provider
    // returns at that moment.
    return providesCoroutineScope(dispatcherProvider.get());
  }

  public static CoroutineModule_Companion_ProvidesCoroutineScopeFactory create(
      Provider<CoroutineContext> dispatcherProvider) {
    return new CoroutineModule_Companion_ProvidesCoroutineScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope providesCoroutineScope(CoroutineContext dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.providesCoroutineScope(dispatcher));
  }
}
