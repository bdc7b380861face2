/*
 * Supplies the OkHttpClient built by HttpModule.Companion.providesAuthV2HttpClient to Dagger. With
 * no dependencies, create returns the single holder-held factory, and each get() asks the module
 * for a client again and rejects null.
 */
package com.garvarex.shared.hiltmodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvidesAuthV2HttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providesAuthV2HttpClient();
  }

  public static HttpModule_Companion_ProvidesAuthV2HttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providesAuthV2HttpClient() {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.providesAuthV2HttpClient());
  }

  private static final class InstanceHolder {
    private static final HttpModule_Companion_ProvidesAuthV2HttpClientFactory INSTANCE = new HttpModule_Companion_ProvidesAuthV2HttpClientFactory();
  }
}
