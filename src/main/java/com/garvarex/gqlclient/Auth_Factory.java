/*
 * Builds Auth objects for the dependency graph from five providers: persistence, host, endpoint,
 * monitor and HTTP client. create only stores the providers in a new factory. get pulls one value
 * from each provider and hands them to newInstance, which calls the Auth constructor with them in
 * that same order. A caller that already holds the five values can call newInstance directly and
 * skip the providers.
 */
package com.garvarex.gqlclient;

import com.garvarex.securepersistence.Persistence;
import com.garvarex.shared.authentication.endpoint.EndpointProvider;
import com.garvarex.shared.authentication.endpoint.HostProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class Auth_Factory implements Factory<Auth> {
  private final Provider<Persistence> persistenceProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<EndpointProvider> endpointProvider;

  private final Provider<GqlMonitor> monitorProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public Auth_Factory(Provider<Persistence> persistenceProvider,
      Provider<HostProvider> hostProvider, Provider<EndpointProvider> endpointProvider,
      Provider<GqlMonitor> monitorProvider, Provider<OkHttpClient> httpClientProvider) {
    this.persistenceProvider = persistenceProvider;
    this.hostProvider = hostProvider;
    this.endpointProvider = endpointProvider;
    this.monitorProvider = monitorProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Auth get() {
    // Each call asks all five providers again, in field order, and whether that yields new or
    // shared objects depends on how each provider is bound.
    return newInstance(persistenceProvider.get(), hostProvider.get(), endpointProvider.get(), monitorProvider.get(), httpClientProvider.get());
  }

  public static Auth_Factory create(Provider<Persistence> persistenceProvider,
      Provider<HostProvider> hostProvider, Provider<EndpointProvider> endpointProvider,
      Provider<GqlMonitor> monitorProvider, Provider<OkHttpClient> httpClientProvider) {
    return new Auth_Factory(persistenceProvider, hostProvider, endpointProvider, monitorProvider, httpClientProvider);
  }

  public static Auth newInstance(Persistence persistence, HostProvider hostProvider,
      EndpointProvider endpointProvider, GqlMonitor monitor, OkHttpClient client) {
    return new Auth(persistence, hostProvider, endpointProvider, monitor, client);
  }
}
