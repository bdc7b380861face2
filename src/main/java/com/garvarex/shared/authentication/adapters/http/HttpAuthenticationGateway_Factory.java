/*
 * Assembles an HttpAuthenticationGateway from four dependencies: package info, an endpoint
 * provider, an OkHttpClient and a CookieJar, each reached through its own Provider. The
 * constructor and create() only store the providers. get() resolves all four and forwards them to
 * newInstance, which calls the gateway constructor. Whether two gateways share one client or
 * cookie jar depends on what the providers return, not on this class.
 */
package com.garvarex.shared.authentication.adapters.http;

import com.garvarex.shared.authentication.endpoint.EndpointProvider;
import com.garvarex.shared.environment.PackageInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class HttpAuthenticationGateway_Factory implements Factory<HttpAuthenticationGateway> {
  private final Provider<PackageInfoProvider> packageInfoProvider;

  private final Provider<EndpointProvider> endpointProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<CookieJar> cookieProvider;

  public HttpAuthenticationGateway_Factory(Provider<PackageInfoProvider> packageInfoProvider,
      Provider<EndpointProvider> endpointProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<CookieJar> cookieProvider) {
    this.packageInfoProvider = packageInfoProvider;
    this.endpointProvider = endpointProvider;
    this.httpClientProvider = httpClientProvider;
    this.cookieProvider = cookieProvider;
  }

  @Override
  public HttpAuthenticationGateway get() {
    // Java evaluates arguments left to right, so the providers are queried in the order package
    // info, endpoint, client, cookie jar. A provider that throws stops the later ones from being
    // called.
    return newInstance(packageInfoProvider.get(), endpointProvider.get(), httpClientProvider.get(), cookieProvider.get());
  }

  public static HttpAuthenticationGateway_Factory create(
      Provider<PackageInfoProvider> packageInfoProvider,
      Provider<EndpointProvider> endpointProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<CookieJar> cookieProvider) {
    return new HttpAuthenticationGateway_Factory(packageInfoProvider, endpointProvider, httpClientProvider, cookieProvider);
  }

  public static HttpAuthenticationGateway newInstance(PackageInfoProvider packageInfoProvider,
      EndpointProvider endpointProvider, OkHttpClient httpClient, CookieJar cookie) {
    return new HttpAuthenticationGateway(packageInfoProvider, endpointProvider, httpClient, cookie);
  }
}
