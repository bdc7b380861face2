/*
 * Builds a RegionalAuthEndpointProvider from a HostProvider obtained through a Provider. get()
 * resolves the host provider at call time and passes it to newInstance. Because newInstance always
 * uses new, repeated get() calls never return the same endpoint provider object.
 */
package com.garvarex.shared.authentication.endpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionalAuthEndpointProvider_Factory implements Factory<RegionalAuthEndpointProvider> {
  private final Provider<HostProvider> hostProvider;

  public RegionalAuthEndpointProvider_Factory(Provider<HostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public RegionalAuthEndpointProvider get() {
    return newInstance(hostProvider.get());
  }

  public static RegionalAuthEndpointProvider_Factory create(Provider<HostProvider> hostProvider) {
    return new RegionalAuthEndpointProvider_Factory(hostProvider);
  }

  public static RegionalAuthEndpointProvider newInstance(HostProvider hostProvider) {
    return new RegionalAuthEndpointProvider(hostProvider);
  }
}
