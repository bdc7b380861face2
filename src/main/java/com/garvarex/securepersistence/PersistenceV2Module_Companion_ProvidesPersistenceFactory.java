/*
 * Supplies the Persistence binding from a Context. get() takes the context from ctxProvider and
 * routes it through providesPersistence to the module Companion's method. Nothing is cached here,
 * so each get() calls the Companion method again.
 */
package com.garvarex.securepersistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceV2Module_Companion_ProvidesPersistenceFactory implements Factory<Persistence> {
  private final Provider<Context> ctxProvider;

  public PersistenceV2Module_Companion_ProvidesPersistenceFactory(
      Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Persistence get() {
    return providesPersistence(ctxProvider.get());
  }

  public static PersistenceV2Module_Companion_ProvidesPersistenceFactory create(
      Provider<Context> ctxProvider) {
    return new PersistenceV2Module_Companion_ProvidesPersistenceFactory(ctxProvider);
  }

  public static Persistence providesPersistence(Context ctx) {
    // A null result from the Companion method fails here with an exception instead of being handed
    // on.
    return Preconditions.checkNotNullFromProvides(PersistenceV2Module.Companion.providesPersistence(ctx));
  }
}
