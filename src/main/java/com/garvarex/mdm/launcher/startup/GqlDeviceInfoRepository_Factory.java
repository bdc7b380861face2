/*
 * Creates GqlDeviceInfoRepository instances from a GqlClient provider. It fetches the client on
 * each get() and hands it to the constructor through newInstance.
 */
package com.garvarex.mdm.launcher.startup;

import com.garvarex.gqlclient.GqlClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GqlDeviceInfoRepository_Factory implements Factory<GqlDeviceInfoRepository> {
  /**
   * Held as a Provider so the client is resolved only on get().
   */
  private final Provider<GqlClient> gqlClientProvider;

  public GqlDeviceInfoRepository_Factory(Provider<GqlClient> gqlClientProvider) {
    this.gqlClientProvider = gqlClientProvider;
  }

  @Override
  public GqlDeviceInfoRepository get() {
    // Each call produces a new repository; none is stored.
    return newInstance(gqlClientProvider.get());
  }

  public static GqlDeviceInfoRepository_Factory create(Provider<GqlClient> gqlClientProvider) {
    return new GqlDeviceInfoRepository_Factory(gqlClientProvider);
  }

  public static GqlDeviceInfoRepository newInstance(GqlClient gqlClient) {
    return new GqlDeviceInfoRepository(gqlClient);
  }
}
