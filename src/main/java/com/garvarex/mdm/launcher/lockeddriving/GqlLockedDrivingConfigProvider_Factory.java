/*
 * Creates GqlLockedDrivingConfigProvider instances from a GqlClient provider. The client is
 * fetched on each get() and passed through newInstance to the constructor.
 */
package com.garvarex.mdm.launcher.lockeddriving;

import com.garvarex.gqlclient.GqlClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GqlLockedDrivingConfigProvider_Factory implements Factory<GqlLockedDrivingConfigProvider> {
  /**
   * Held as a Provider so the client is only resolved when get() runs.
   */
  private final Provider<GqlClient> gqlClientProvider;

  public GqlLockedDrivingConfigProvider_Factory(Provider<GqlClient> gqlClientProvider) {
    this.gqlClientProvider = gqlClientProvider;
  }

  @Override
  public GqlLockedDrivingConfigProvider get() {
    // Every call yields a new config provider; nothing is cached here.
    return newInstance(gqlClientProvider.get());
  }

  public static GqlLockedDrivingConfigProvider_Factory create(
      Provider<GqlClient> gqlClientProvider) {
    return new GqlLockedDrivingConfigProvider_Factory(gqlClientProvider);
  }

  /**
   * Callable directly with an existing GqlClient, bypassing the provider.
   */
  public static GqlLockedDrivingConfigProvider newInstance(GqlClient gqlClient) {
    return new GqlLockedDrivingConfigProvider(gqlClient);
  }
}
