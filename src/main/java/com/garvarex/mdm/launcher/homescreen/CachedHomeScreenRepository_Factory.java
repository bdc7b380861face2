/*
 * Builds CachedHomeScreenRepository from two providers, a PersistenceV2 and a
 * HomeScreenRepository. get() resolves both providers and passes them to newInstance, which can
 * also be called directly with instances already in hand.
 */
package com.garvarex.mdm.launcher.homescreen;

import com.garvarex.securepersistence.PersistenceV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedHomeScreenRepository_Factory implements Factory<CachedHomeScreenRepository> {
  private final Provider<PersistenceV2> persistenceProvider;

  /**
   * Resolved separately from persistenceProvider. Which concrete HomeScreenRepository arrives is
   * decided by the binding that feeds this provider.
   */
  private final Provider<HomeScreenRepository> homeScreenRepositoryProvider;

  public CachedHomeScreenRepository_Factory(Provider<PersistenceV2> persistenceProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider) {
    this.persistenceProvider = persistenceProvider;
    this.homeScreenRepositoryProvider = homeScreenRepositoryProvider;
  }

  @Override
  public CachedHomeScreenRepository get() {
    // Arguments are resolved left to right, persistence first, which matches the constructor's
    // parameter order. A new repository is built on each call.
    return newInstance(persistenceProvider.get(), homeScreenRepositoryProvider.get());
  }

  public static CachedHomeScreenRepository_Factory create(
      Provider<PersistenceV2> persistenceProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider) {
    return new CachedHomeScreenRepository_Factory(persistenceProvider, homeScreenRepositoryProvider);
  }

  /**
   * No null checks are made here; the constructor receives whatever the providers returned.
   */
  public static CachedHomeScreenRepository newInstance(PersistenceV2 persistence,
      HomeScreenRepository homeScreenRepository) {
    return new CachedHomeScreenRepository(persistence, homeScreenRepository);
  }
}
