/*
 * Fills the injectable fields of a MessagingService that already exists. injectMembers pulls one
 * value from each of four providers and writes it with the matching static inject method, which
 * assigns the field directly. The static methods can also be called one at a time with ready
 * values. The injector holds only providers, so each injectMembers call asks for values again, and
 * whether those are shared instances depends on how each provider is bound.
 */
package com.garvarex.shared.authentication;

import com.garvarex.shared.authentication.endpoint.HostProvider;
import com.garvarex.shared.authentication.interactors.AuthV2WorkflowManager;
import com.garvarex.shared.authentication.interactors.GarvarexTokenRefresher;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {
  private final Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider;

  private final Provider<GarvarexTokenRefresher> garvarexTokenRefresherProvider;

  private final Provider<HostProvider> hostProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public MessagingService_MembersInjector(
      Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider,
      Provider<GarvarexTokenRefresher> garvarexTokenRefresherProvider,
      Provider<HostProvider> hostProvider, Provider<CoroutineScope> scopeProvider) {
    this.authV2WorkflowManagerProvider = authV2WorkflowManagerProvider;
    this.garvarexTokenRefresherProvider = garvarexTokenRefresherProvider;
    this.hostProvider = hostProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider,
      Provider<GarvarexTokenRefresher> garvarexTokenRefresherProvider,
      Provider<HostProvider> hostProvider, Provider<CoroutineScope> scopeProvider) {
    return new MessagingService_MembersInjector(authV2WorkflowManagerProvider, garvarexTokenRefresherProvider, hostProvider, scopeProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    // Fields are set in a fixed order: workflow manager, token refresher, host provider, then
    // scope. If a provider throws, the fields after it stay unset on the instance.
    injectAuthV2WorkflowManager(instance, authV2WorkflowManagerProvider.get());
    injectGarvarexTokenRefresher(instance, garvarexTokenRefresherProvider.get());
    injectHostProvider(instance, hostProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectAuthV2WorkflowManager(MessagingService instance,
      AuthV2WorkflowManager authV2WorkflowManager) {
    // A direct field write from another class, so these fields must not be private in
    // MessagingService.
    instance.authV2WorkflowManager = authV2WorkflowManager;
  }

  public static void injectGarvarexTokenRefresher(MessagingService instance,
      GarvarexTokenRefresher garvarexTokenRefresher) {
    instance.garvarexTokenRefresher = garvarexTokenRefresher;
  }

  public static void injectHostProvider(MessagingService instance, HostProvider hostProvider) {
    instance.hostProvider = hostProvider;
  }

  public static void injectScope(MessagingService instance, CoroutineScope scope) {
    instance.scope = scope;
  }
}
