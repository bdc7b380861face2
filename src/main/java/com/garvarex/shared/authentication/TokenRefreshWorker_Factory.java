/*
 * Builds TokenRefreshWorker objects. The Context and WorkerParameters are supplied at the call,
 * and a GarvarexTokenRefresher comes from an injected provider. get() merges the two sources, and
 * newInstance passes context, parameters and refresher to the constructor in that order.
 */
package com.garvarex.shared.authentication;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.garvarex.shared.authentication.interactors.GarvarexTokenRefresher;

import javax.inject.Provider;

public final class TokenRefreshWorker_Factory {
  private final Provider<GarvarexTokenRefresher> refresherProvider;

  public TokenRefreshWorker_Factory(Provider<GarvarexTokenRefresher> refresherProvider) {
    this.refresherProvider = refresherProvider;
  }

  public TokenRefreshWorker get(Context context, WorkerParameters workerParams) {
    // A GarvarexTokenRefresher is requested for each worker built; whether it is shared depends on
    // its binding's scope.
    return newInstance(context, workerParams, refresherProvider.get());
  }

  /**
   * Stores the provider only. No refresher is requested until a worker is built.
   */
  public static TokenRefreshWorker_Factory create(
      Provider<GarvarexTokenRefresher> refresherProvider) {
    return new TokenRefreshWorker_Factory(refresherProvider);
  }

  public static TokenRefreshWorker newInstance(Context context, WorkerParameters workerParams,
      GarvarexTokenRefresher refresher) {
    return new TokenRefreshWorker(context, workerParams, refresher);
  }
}
