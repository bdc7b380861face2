/*
 * Builds InvalidationClient objects from providers of Auth, a coroutine scope, an Android Handler,
 * an OkHttpClient and the endpoint provider. get resolves each provider in field order and feeds
 * the results to newInstance, which passes them unchanged to the InvalidationClient constructor.
 * GqlClient_Factory takes an InvalidationClient as an input, so a GqlClient always depends on an
 * object shaped by these five values.
 */
package com.garvarex.gqlclient;

import android.os.Handler;

import com.garvarex.shared.authentication.endpoint.EndpointProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class InvalidationClient_Factory implements Factory<InvalidationClient> {
  private final Provider<Auth> authProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<EndpointProvider> endpointProvider;

  public InvalidationClient_Factory(Provider<Auth> authProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Handler> handlerProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<EndpointProvider> endpointProvider) {
    this.authProvider = authProvider;
    this.scopeProvider = scopeProvider;
    this.handlerProvider = handlerProvider;
    this.httpClientProvider = httpClientProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public InvalidationClient get() {
    // The Handler and the coroutine scope come from whatever bindings supply them, and this
    // factory picks no thread or lifetime for them itself.
    return newInstance(authProvider.get(), scopeProvider.get(), handlerProvider.get(), httpClientProvider.get(), endpointProvider.get());
  }

  public static InvalidationClient_Factory create(Provider<Auth> authProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Handler> handlerProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<EndpointProvider> endpointProvider) {
    return new InvalidationClient_Factory(authProvider, scopeProvider, handlerProvider, httpClientProvider, endpointProvider);
  }

  public static InvalidationClient newInstance(Auth auth, CoroutineScope scope, Handler handler,
      OkHttpClient httpClient, EndpointProvider endpointProvider) {
    return new InvalidationClient(auth, scope, handler, httpClient, endpointProvider);
  }
}
