/*
 * Constructs a RegionalHostProvider backed by a PersistenceV2 store. The PersistenceV2 provider is
 * held unresolved until get(), which fetches the store and delegates to newInstance. create() and
 * the public constructor are equivalent ways to wrap the provider.
 */
package com.garvarex.shared.authentication.endpoint;

import com.garvarex.securepersistence.PersistenceV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionalHostProvider_Factory implements Factory<RegionalHostProvider> {
  private final Provider<PersistenceV2> persistenceProvider;

  public RegionalHostProvider_Factory(Provider<PersistenceV2> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public RegionalHostProvider get() {
    return newInstance(persistenceProvider.get());
  }

  public static RegionalHostProvider_Factory create(Provider<PersistenceV2> persistenceProvider) {
    return new RegionalHostProvider_Factory(persistenceProvider);
  }

  public static RegionalHostProvider newInstance(PersistenceV2 persistence) {
    return new RegionalHostProvider(persistence);
  }
}
