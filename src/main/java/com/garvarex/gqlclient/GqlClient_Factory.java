/*
 * Builds GqlClient objects from providers of Auth, InvalidationClient, endpoint, package info and
 * an OkHttpClient. create only stores the providers. get reads every provider once and passes the
 * results through newInstance to the GqlClient constructor. An InvalidationClient is itself
 * constructed with an Auth, so a GqlClient ends up holding two Auth references, and they are the
 * same object only if the Auth binding hands out a shared instance.
 */
package com.garvarex.gqlclient;

import com.garvarex.shared.authentication.endpoint.EndpointProvider;
import com.garvarex.shared.environment.PackageInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GqlClient_Factory implements Factory<GqlClient> {
  private final Provider<Auth> authProvider;

  private final Provider<InvalidationClient> invalidationClientProvider;

  private final Provider<EndpointProvider> endpointProvider;

  private final Provider<PackageInfoProvider> packageInfoProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public GqlClient_Factory(Provider<Auth> authProvider,
      Provider<InvalidationClient> invalidationClientProvider,
      Provider<EndpointProvider> endpointProvider, Provider<PackageInfoProvider> packageInfoProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.authProvider = authProvider;
    this.invalidationClientProvider = invalidationClientProvider;
    this.endpointProvider = endpointProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public GqlClient get() {
    // If any provider's get throws, the exception propagates and no GqlClient is built, even when
    // earlier providers already returned values.
    return newInstance(authProvider.get(), invalidationClientProvider.get(), endpointProvider.get(), packageInfoProvider.get(), httpClientProvider.get());
  }

  public static GqlClient_Factory create(Provider<Auth> authProvider,
      Provider<InvalidationClient> invalidationClientProvider,
      Provider<EndpointProvider> endpointProvider, Provider<PackageInfoProvider> packageInfoProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new GqlClient_Factory(authProvider, invalidationClientProvider, endpointProvider, packageInfoProvider, httpClientProvider);
  }

  /**
   * Lets a caller construct a GqlClient from values it already holds, with no providers involved.
   */
  public static GqlClient newInstance(Auth auth, InvalidationClient invalidationClient,
      EndpointProvider endpointProvider, PackageInfoProvider packageInfoProvider,
      OkHttpClient httpClient) {
    return new GqlClient(auth, invalidationClient, endpointProvider, packageInfoProvider, httpClient);
  }
}
