/*
 * Creates ProcessDataUsageProvider objects through the no-argument constructor for Dagger. create
 * shares one factory from InstanceHolder, while each get() builds a new provider.
 */
package com.garvarex.shared.monitoring;

import dagger.internal.Factory;

public final class ProcessDataUsageProvider_Factory implements Factory<ProcessDataUsageProvider> {
  @Override
  public ProcessDataUsageProvider get() {
    return newInstance();
  }

  public static ProcessDataUsageProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessDataUsageProvider newInstance() {
    return new ProcessDataUsageProvider();
  }

  private static final class InstanceHolder {
    private static final ProcessDataUsageProvider_Factory INSTANCE = new ProcessDataUsageProvider_Factory();
  }
}
