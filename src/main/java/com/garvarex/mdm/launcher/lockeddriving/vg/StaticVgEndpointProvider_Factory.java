/*
 * Creates StaticVgEndpointProvider through its no-argument constructor. The factory has no state,
 * so create() hands out one shared instance.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg;

import dagger.internal.Factory;

public final class StaticVgEndpointProvider_Factory implements Factory<StaticVgEndpointProvider> {
  @Override
  public StaticVgEndpointProvider get() {
    return newInstance();
  }

  public static StaticVgEndpointProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new provider on every call.
   */
  public static StaticVgEndpointProvider newInstance() {
    return new StaticVgEndpointProvider();
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first create() call.
     */
    private static final StaticVgEndpointProvider_Factory INSTANCE = new StaticVgEndpointProvider_Factory();
  }
}
