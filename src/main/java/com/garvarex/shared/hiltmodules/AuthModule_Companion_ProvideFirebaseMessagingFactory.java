/*
 * Supplies the FirebaseMessaging instance returned by AuthModule.Companion to Dagger and fails if
 * that method yields null. The factory has no dependencies, so create always hands out one shared
 * instance held in a nested holder class.
 */
package com.garvarex.shared.hiltmodules;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_Companion_ProvideFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging();
  }

  public static AuthModule_Companion_ProvideFirebaseMessagingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseMessaging provideFirebaseMessaging() {
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.provideFirebaseMessaging());
  }

  /**
   * The JVM initializes this holder class on first access, which gives one factory instance
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AuthModule_Companion_ProvideFirebaseMessagingFactory INSTANCE = new AuthModule_Companion_ProvideFirebaseMessagingFactory();
  }
}
