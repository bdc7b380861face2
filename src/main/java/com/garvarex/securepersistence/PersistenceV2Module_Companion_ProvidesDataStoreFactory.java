/*
 * Supplies the DataStore<Preferences> binding. get() fetches a Context from its provider and calls
 * providesDataStore, which delegates to the module Companion's method of the same name. The static
 * method can also be called directly with a Context at hand.
 */
package com.garvarex.securepersistence;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceV2Module_Companion_ProvidesDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public PersistenceV2Module_Companion_ProvidesDataStoreFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return providesDataStore(contextProvider.get());
  }

  public static PersistenceV2Module_Companion_ProvidesDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new PersistenceV2Module_Companion_ProvidesDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> providesDataStore(Context context) {
    // checkNotNullFromProvides throws if the Companion method returns null, so callers never
    // receive a null DataStore from here.
    return Preconditions.checkNotNullFromProvides(PersistenceV2Module.Companion.providesDataStore(context));
  }
}
