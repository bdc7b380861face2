/*
 * Wires an AuthV2WorkflowManager from an AuthWorkflowInitiator, a TokenStore and a CookieProvider.
 * Each dependency sits behind its own Provider, which the constructor or create() stores
 * unresolved. On get(), the three providers are queried in argument order: initiator, then token
 * store, then cookie provider. The results go to newInstance, which constructs the manager.
 */
package com.garvarex.shared.authentication.interactors;

import com.garvarex.shared.authentication.TokenStore;
import com.garvarex.shared.authentication.cookie.CookieProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthV2WorkflowManager_Factory implements Factory<AuthV2WorkflowManager> {
  private final Provider<AuthWorkflowInitiator> authWorkflowInitiatorProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<CookieProvider> cookieProvider;

  public AuthV2WorkflowManager_Factory(
      Provider<AuthWorkflowInitiator> authWorkflowInitiatorProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<CookieProvider> cookieProvider) {
    this.authWorkflowInitiatorProvider = authWorkflowInitiatorProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.cookieProvider = cookieProvider;
  }

  @Override
  public AuthV2WorkflowManager get() {
    // Each call produces a new manager. The token store and cookie provider it receives are shared
    // with other objects only if their providers return the same instance.
    return newInstance(authWorkflowInitiatorProvider.get(), tokenStoreProvider.get(), cookieProvider.get());
  }

  public static AuthV2WorkflowManager_Factory create(
      Provider<AuthWorkflowInitiator> authWorkflowInitiatorProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<CookieProvider> cookieProvider) {
    return new AuthV2WorkflowManager_Factory(authWorkflowInitiatorProvider, tokenStoreProvider, cookieProvider);
  }

  public static AuthV2WorkflowManager newInstance(AuthWorkflowInitiator authWorkflowInitiator,
      TokenStore tokenStore, CookieProvider cookieProvider) {
    return new AuthV2WorkflowManager(authWorkflowInitiator, tokenStore, cookieProvider);
  }
}
