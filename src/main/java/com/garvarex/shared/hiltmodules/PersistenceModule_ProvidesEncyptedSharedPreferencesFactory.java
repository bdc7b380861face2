/*
 * Provides an EncryptedSharedPreferencesTokenStore to Dagger by taking a Context from ctxProvider
 * and passing it to the PersistenceModule object. The static providesEncyptedSharedPreferences can
 * also be called directly with a Context. Both paths end in checkNotNullFromProvides, which throws
 * NullPointerException on a null store.
 */
package com.garvarex.shared.hiltmodules;

import android.content.Context;

import com.garvarex.shared.authentication.adapters.sharedprefs.EncryptedSharedPreferencesTokenStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvidesEncyptedSharedPreferencesFactory implements Factory<EncryptedSharedPreferencesTokenStore> {
  private final Provider<Context> ctxProvider;

  public PersistenceModule_ProvidesEncyptedSharedPreferencesFactory(
      Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public EncryptedSharedPreferencesTokenStore get() {
    return providesEncyptedSharedPreferences(ctxProvider.get());
  }

  public static PersistenceModule_ProvidesEncyptedSharedPreferencesFactory create(
      Provider<Context> ctxProvider) {
    return new PersistenceModule_ProvidesEncyptedSharedPreferencesFactory(ctxProvider);
  }

  public static EncryptedSharedPreferencesTokenStore providesEncyptedSharedPreferences(
      Context ctx) {
    // Unlike the Companion-based modules in this package, this module method is called on the
    // PersistenceModule.INSTANCE object.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.providesEncyptedSharedPreferences(ctx));
  }
}
