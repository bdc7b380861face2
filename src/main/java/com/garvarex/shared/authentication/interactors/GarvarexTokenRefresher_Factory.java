/*
 * Builds a GarvarexTokenRefresher from a TokenStore, an AuthenticationGateway and a
 * CookieProvider, each reached through its own Provider. The constructor and create() only keep
 * the providers. get() resolves them in that order and hands the results to newInstance, which
 * calls the refresher constructor. AuthV2WorkflowManager_Factory takes TokenStore and
 * CookieProvider too, so the refresher and the manager share a token store or cookie provider only
 * if the supplying providers return the same one.
 */
package com.garvarex.shared.authentication.interactors;

import com.garvarex.shared.authentication.TokenStore;
import com.garvarex.shared.authentication.cookie.CookieProvider;
import com.garvarex.shared.authentication.models.AuthenticationGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarvarexTokenRefresher_Factory implements Factory<GarvarexTokenRefresher> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuthenticationGateway> authenticationGatewayProvider;

  private final Provider<CookieProvider> cookieProvider;

  public GarvarexTokenRefresher_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthenticationGateway> authenticationGatewayProvider,
      Provider<CookieProvider> cookieProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authenticationGatewayProvider = authenticationGatewayProvider;
    this.cookieProvider = cookieProvider;
  }

  @Override
  public GarvarexTokenRefresher get() {
    return newInstance(tokenStoreProvider.get(), authenticationGatewayProvider.get(), cookieProvider.get());
  }

  public static GarvarexTokenRefresher_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthenticationGateway> authenticationGatewayProvider,
      Provider<CookieProvider> cookieProvider) {
    return new GarvarexTokenRefresher_Factory(tokenStoreProvider, authenticationGatewayProvider, cookieProvider);
  }

  public static GarvarexTokenRefresher newInstance(TokenStore tokenStore,
      AuthenticationGateway authenticationGateway, CookieProvider cookieProvider) {
    return new GarvarexTokenRefresher(tokenStore, authenticationGateway, cookieProvider);
  }
}
