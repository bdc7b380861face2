/*
 * Builds DataUsageRepository objects for Dagger from a Scheduler and a DataUsageProvider. get()
 * reads both Providers on each call and passes the values, in that order, to the static
 * newInstance, which calls the constructor; create only stores the two Providers in a new factory.
 */
package com.garvarex.shared.monitoring;

import com.garvarex.shared.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataUsageRepository_Factory implements Factory<DataUsageRepository> {
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<DataUsageProvider> dataUsageProvider;

  public DataUsageRepository_Factory(Provider<Scheduler> schedulerProvider,
      Provider<DataUsageProvider> dataUsageProvider) {
    this.schedulerProvider = schedulerProvider;
    this.dataUsageProvider = dataUsageProvider;
  }

  @Override
  public DataUsageRepository get() {
    // Nothing is cached here, so repeated get() calls produce separate repositories.
    return newInstance(schedulerProvider.get(), dataUsageProvider.get());
  }

  public static DataUsageRepository_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<DataUsageProvider> dataUsageProvider) {
    return new DataUsageRepository_Factory(schedulerProvider, dataUsageProvider);
  }

  public static DataUsageRepository newInstance(Scheduler scheduler,
      DataUsageProvider dataUsageProvider) {
    return new DataUsageRepository(scheduler, dataUsageProvider);
  }
}
