/*
 * Builds DataStorePersistence objects. get() pulls a DataStore<Preferences> from the held provider
 * and passes it to newInstance, which calls the constructor. create() only stores the provider, so
 * no DataStore is requested until get() runs.
 */
package com.garvarex.securepersistence;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStorePersistence_Factory implements Factory<DataStorePersistence> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStorePersistence_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStorePersistence get() {
    // Each call asks the provider again, so whether every persistence object shares one DataStore
    // depends on how that provider is bound.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStorePersistence_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStorePersistence_Factory(dataStoreProvider);
  }

  public static DataStorePersistence newInstance(DataStore<Preferences> dataStore) {
    return new DataStorePersistence(dataStore);
  }
}
