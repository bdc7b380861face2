/*
 * Supplies an OkHttpClient by passing a CookieJar and a PackageInfoProvider to
 * GqlModule.Companion.providesGqlHttpClient. get resolves both providers on every call, so each
 * call to get runs the module method once more with fresh provider results.
 */
package com.garvarex.gqlclient.hiltmodules;

import com.garvarex.shared.environment.PackageInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class GqlModule_Companion_ProvidesGqlHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<PackageInfoProvider> packageInfoProvider;

  public GqlModule_Companion_ProvidesGqlHttpClientFactory(Provider<CookieJar> cookieJarProvider,
      Provider<PackageInfoProvider> packageInfoProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.packageInfoProvider = packageInfoProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesGqlHttpClient(cookieJarProvider.get(), packageInfoProvider.get());
  }

  public static GqlModule_Companion_ProvidesGqlHttpClientFactory create(
      Provider<CookieJar> cookieJarProvider, Provider<PackageInfoProvider> packageInfoProvider) {
    return new GqlModule_Companion_ProvidesGqlHttpClientFactory(cookieJarProvider, packageInfoProvider);
  }

  public static OkHttpClient providesGqlHttpClient(CookieJar cookieJar,
      PackageInfoProvider packageInfoProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers of this binding never receive a null client.
    return Preconditions.checkNotNullFromProvides(GqlModule.Companion.providesGqlHttpClient(cookieJar, packageInfoProvider));
  }
}
