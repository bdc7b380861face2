/*
 * Creates an EncryptedSharedPreferencesTokenStore from an Android Context obtained through a
 * Provider. The context is resolved on each get() call rather than at construction. newInstance
 * can also build the store directly from a Context without going through any Provider.
 */
package com.garvarex.shared.authentication.adapters.sharedprefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptedSharedPreferencesTokenStore_Factory implements Factory<EncryptedSharedPreferencesTokenStore> {
  private final Provider<Context> contextProvider;

  public EncryptedSharedPreferencesTokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptedSharedPreferencesTokenStore get() {
    return newInstance(contextProvider.get());
  }

  public static EncryptedSharedPreferencesTokenStore_Factory create(
      Provider<Context> contextProvider) {
    return new EncryptedSharedPreferencesTokenStore_Factory(contextProvider);
  }

  public static EncryptedSharedPreferencesTokenStore newInstance(Context context) {
    return new EncryptedSharedPreferencesTokenStore(context);
  }
}
