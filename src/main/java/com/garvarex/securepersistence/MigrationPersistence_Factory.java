/*
 * Assembles a MigrationPersistence from two backends. get() pulls a Persistence and a
 * PersistenceV2 from their providers and hands them to newInstance in that order. The factory
 * keeps no instances itself, so each get() yields a new MigrationPersistence.
 */
package com.garvarex.securepersistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationPersistence_Factory implements Factory<MigrationPersistence> {
  /**
   * Supplies the Persistence object that goes to the first constructor parameter, persistenceV1.
   */
  private final Provider<Persistence> persistenceV1Provider;

  /**
   * Supplies the PersistenceV2 object that goes to the second constructor parameter,
   * dataStorePersistence.
   */
  private final Provider<PersistenceV2> dataStorePersistenceProvider;

  public MigrationPersistence_Factory(Provider<Persistence> persistenceV1Provider,
      Provider<PersistenceV2> dataStorePersistenceProvider) {
    this.persistenceV1Provider = persistenceV1Provider;
    this.dataStorePersistenceProvider = dataStorePersistenceProvider;
  }

  @Override
  public MigrationPersistence get() {
    return newInstance(persistenceV1Provider.get(), dataStorePersistenceProvider.get());
  }

  public static MigrationPersistence_Factory create(
      Provider<Persistence> persistenceV1Provider,
      Provider<PersistenceV2> dataStorePersistenceProvider) {
    return new MigrationPersistence_Factory(persistenceV1Provider, dataStorePersistenceProvider);
  }

  public static MigrationPersistence newInstance(Persistence persistenceV1,
      PersistenceV2 dataStorePersistence) {
    return new MigrationPersistence(persistenceV1, dataStorePersistence);
  }
}
