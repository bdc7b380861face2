/*
 * Implements the assisted factory by forwarding create(context, workerParams) to
 * TokenRefreshWorker_Factory.get, which adds the refresher from its own provider. The static
 * create wraps one implementation in an InstanceFactory, so every lookup through that provider
 * returns the same factory object.
 */
package com.garvarex.shared.authentication;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TokenRefreshWorker_AssistedFactory_Impl implements TokenRefreshWorker_AssistedFactory {
  private final TokenRefreshWorker_Factory delegateFactory;

  TokenRefreshWorker_AssistedFactory_Impl(TokenRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TokenRefreshWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<TokenRefreshWorker_AssistedFactory> create(
      TokenRefreshWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TokenRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
