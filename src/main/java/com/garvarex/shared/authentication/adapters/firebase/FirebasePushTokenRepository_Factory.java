/*
 * Builds a FirebasePushTokenRepository around a FirebaseMessaging instance obtained from a
 * Provider. create() only wraps the provider, and nothing is resolved until get(). At that point
 * get() fetches the messaging instance and hands it to newInstance. Every get() call therefore
 * yields a separate repository object.
 */
package com.garvarex.shared.authentication.adapters.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebasePushTokenRepository_Factory implements Factory<FirebasePushTokenRepository> {
  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  public FirebasePushTokenRepository_Factory(
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    this.firebaseMessagingProvider = firebaseMessagingProvider;
  }

  @Override
  public FirebasePushTokenRepository get() {
    return newInstance(firebaseMessagingProvider.get());
  }

  public static FirebasePushTokenRepository_Factory create(
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    return new FirebasePushTokenRepository_Factory(firebaseMessagingProvider);
  }

  public static FirebasePushTokenRepository newInstance(FirebaseMessaging firebaseMessaging) {
    return new FirebasePushTokenRepository(firebaseMessaging);
  }
}
