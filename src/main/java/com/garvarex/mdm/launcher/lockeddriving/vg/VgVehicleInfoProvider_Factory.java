/*
 * Builds VgVehicleInfoProvider from an OkHttpClient and a VgEndpointProvider. get() resolves both
 * providers at call time and passes them to newInstance. Because the client arrives through
 * Provider<OkHttpClient>, the OkHttpClient binding in scope decides which client is used.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class VgVehicleInfoProvider_Factory implements Factory<VgVehicleInfoProvider> {
  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Declared as the VgEndpointProvider interface; the concrete endpoint source comes from its
   * binding.
   */
  private final Provider<VgEndpointProvider> vgEndpointProvider;

  public VgVehicleInfoProvider_Factory(Provider<OkHttpClient> httpClientProvider,
      Provider<VgEndpointProvider> vgEndpointProvider) {
    this.httpClientProvider = httpClientProvider;
    this.vgEndpointProvider = vgEndpointProvider;
  }

  @Override
  public VgVehicleInfoProvider get() {
    // The client is resolved before the endpoint provider, following constructor order. A new
    // instance is built each time.
    return newInstance(httpClientProvider.get(), vgEndpointProvider.get());
  }

  public static VgVehicleInfoProvider_Factory create(
      Provider<OkHttpClient> httpClientProvider, Provider<VgEndpointProvider> vgEndpointProvider) {
    return new VgVehicleInfoProvider_Factory(httpClientProvider, vgEndpointProvider);
  }

  /**
   * Callable directly when both dependencies are already built.
   */
  public static VgVehicleInfoProvider newInstance(OkHttpClient httpClient,
      VgEndpointProvider vgEndpointProvider) {
    return new VgVehicleInfoProvider(httpClient, vgEndpointProvider);
  }
}
