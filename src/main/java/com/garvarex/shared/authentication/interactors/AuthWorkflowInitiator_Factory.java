/*
 * Creates an AuthWorkflowInitiator from a PushTokenRepository and a FeedbackGateway, both given as
 * interface types behind Providers. The factory does not choose their implementations. Whatever
 * the providers return at get() time is passed through newInstance to the constructor, with the
 * push token repository first.
 */
package com.garvarex.shared.authentication.interactors;

import com.garvarex.shared.authentication.models.FeedbackGateway;
import com.garvarex.shared.authentication.models.PushTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthWorkflowInitiator_Factory implements Factory<AuthWorkflowInitiator> {
  private final Provider<PushTokenRepository> pushTokenRepositoryProvider;

  private final Provider<FeedbackGateway> feedbackGatewayProvider;

  public AuthWorkflowInitiator_Factory(Provider<PushTokenRepository> pushTokenRepositoryProvider,
      Provider<FeedbackGateway> feedbackGatewayProvider) {
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
    this.feedbackGatewayProvider = feedbackGatewayProvider;
  }

  @Override
  public AuthWorkflowInitiator get() {
    // Both providers are resolved on every call, so a fresh initiator is built each time. Any
    // failure from either provider propagates out of get().
    return newInstance(pushTokenRepositoryProvider.get(), feedbackGatewayProvider.get());
  }

  public static AuthWorkflowInitiator_Factory create(
      Provider<PushTokenRepository> pushTokenRepositoryProvider,
      Provider<FeedbackGateway> feedbackGatewayProvider) {
    return new AuthWorkflowInitiator_Factory(pushTokenRepositoryProvider, feedbackGatewayProvider);
  }

  public static AuthWorkflowInitiator newInstance(PushTokenRepository pushTokenRepository,
      FeedbackGateway feedbackGateway) {
    return new AuthWorkflowInitiator(pushTokenRepository, feedbackGateway);
  }
}
