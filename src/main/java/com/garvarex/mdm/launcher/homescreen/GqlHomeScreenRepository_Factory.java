/*
 * Creates GqlHomeScreenRepository instances from a GqlClient provider. The client is fetched on
 * each get() and passed to the constructor through newInstance.
 */
package com.garvarex.mdm.launcher.homescreen;

import com.garvarex.gqlclient.GqlClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GqlHomeScreenRepository_Factory implements Factory<GqlHomeScreenRepository> {
  private final Provider<GqlClient> gqlClientProvider;

  public GqlHomeScreenRepository_Factory(Provider<GqlClient> gqlClientProvider) {
    this.gqlClientProvider = gqlClientProvider;
  }

  @Override
  public GqlHomeScreenRepository get() {
    // Every call builds a new repository; this class keeps none.
    return newInstance(gqlClientProvider.get());
  }

  public static GqlHomeScreenRepository_Factory create(Provider<GqlClient> gqlClientProvider) {
    return new GqlHomeScreenRepository_Factory(gqlClientProvider);
  }

  /**
   * Usable without the provider when a GqlClient is already available.
   */
  public static GqlHomeScreenRepository newInstance(GqlClient gqlClient) {
    return new GqlHomeScreenRepository(gqlClient);
  }
}
