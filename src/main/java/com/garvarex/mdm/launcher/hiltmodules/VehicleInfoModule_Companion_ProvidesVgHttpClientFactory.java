/*
 * Supplies the OkHttpClient from VehicleInfoModule.Companion.providesVgHttpClient. It has no
 * dependencies, so one stateless factory instance is shared through the holder class.
 */
package com.garvarex.mdm.launcher.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class VehicleInfoModule_Companion_ProvidesVgHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Each get() calls the module method again; this factory keeps no client of its own.
    return providesVgHttpClient();
  }

  public static VehicleInfoModule_Companion_ProvidesVgHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providesVgHttpClient() {
    // A null client from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(VehicleInfoModule.Companion.providesVgHttpClient());
  }

  private static final class InstanceHolder {
    private static final VehicleInfoModule_Companion_ProvidesVgHttpClientFactory INSTANCE = new VehicleInfoModule_Companion_ProvidesVgHttpClientFactory();
  }
}
