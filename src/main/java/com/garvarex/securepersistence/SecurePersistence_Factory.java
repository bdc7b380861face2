/*
 * Creates SecurePersistence objects from a Context. get() takes a context from ctxProvider and
 * passes it to newInstance, which runs the constructor. Each get() call produces a separate
 * SecurePersistence.
 */
package com.garvarex.securepersistence;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurePersistence_Factory implements Factory<SecurePersistence> {
  private final Provider<Context> ctxProvider;

  public SecurePersistence_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SecurePersistence get() {
    return newInstance(ctxProvider.get());
  }

  public static SecurePersistence_Factory create(Provider<Context> ctxProvider) {
    return new SecurePersistence_Factory(ctxProvider);
  }

  /**
   * Lets a caller that already holds a Context build one without a provider.
   */
  public static SecurePersistence newInstance(Context ctx) {
    return new SecurePersistence(ctx);
  }
}
