/*
 * Assembles VgLockedDrivingRepository from a VehicleInfoProvider and a
 * LockedDrivingConfigProvider, both obtained through injected providers. get() resolves the two at
 * call time and hands them to newInstance, which calls the constructor with them in the same
 * order.
 */
package com.garvarex.mdm.launcher.lockeddriving;

import com.garvarex.mdm.launcher.lockeddriving.vg.VehicleInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VgLockedDrivingRepository_Factory implements Factory<VgLockedDrivingRepository> {
  /**
   * Refers to the vg package's VehicleInfoProvider type. The concrete implementation comes from
   * whatever binding feeds this provider.
   */
  private final Provider<VehicleInfoProvider> vehicleInfoProvider;

  /**
   * Typed against the LockedDrivingConfigProvider interface, so the concrete source is chosen by
   * the binding behind it.
   */
  private final Provider<LockedDrivingConfigProvider> lockedDrivingConfigProvider;

  public VgLockedDrivingRepository_Factory(Provider<VehicleInfoProvider> vehicleInfoProvider,
      Provider<LockedDrivingConfigProvider> lockedDrivingConfigProvider) {
    this.vehicleInfoProvider = vehicleInfoProvider;
    this.lockedDrivingConfigProvider = lockedDrivingConfigProvider;
  }

  @Override
  public VgLockedDrivingRepository get() {
    // Both dependencies are fetched fresh on each call; nothing is kept between calls.
    return newInstance(vehicleInfoProvider.get(), lockedDrivingConfigProvider.get());
  }

  public static VgLockedDrivingRepository_Factory create(
      Provider<VehicleInfoProvider> vehicleInfoProvider,
      Provider<LockedDrivingConfigProvider> lockedDrivingConfigProvider) {
    return new VgLockedDrivingRepository_Factory(vehicleInfoProvider, lockedDrivingConfigProvider);
  }

  /**
   * Argument order mirrors the constructor: vehicle info first, then config.
   */
  public static VgLockedDrivingRepository newInstance(VehicleInfoProvider vehicleInfoProvider,
      LockedDrivingConfigProvider lockedDrivingConfigProvider) {
    return new VgLockedDrivingRepository(vehicleInfoProvider, lockedDrivingConfigProvider);
  }
}
