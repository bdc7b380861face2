/*
 * Supplies an OkHttpClient by passing another OkHttpClient to
 * GqlModule.Companion.providesInvalidationHttpClient. The input and output share one type, so the
 * provider passed in must not resolve back to this same factory, or get would keep calling itself.
 */
package com.garvarex.gqlclient.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GqlModule_Companion_ProvidesInvalidationHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> httpClientProvider;

  public GqlModule_Companion_ProvidesInvalidationHttpClientFactory(
      Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesInvalidationHttpClient(httpClientProvider.get());
  }

  public static GqlModule_Companion_ProvidesInvalidationHttpClientFactory create(
      Provider<OkHttpClient> httpClientProvider) {
    return new GqlModule_Companion_ProvidesInvalidationHttpClientFactory(httpClientProvider);
  }

  public static OkHttpClient providesInvalidationHttpClient(OkHttpClient httpClient) {
    // A null result from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GqlModule.Companion.providesInvalidationHttpClient(httpClient));
  }
}
