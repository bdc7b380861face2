/*
 * Builds the client object in this package from the Application. get() reads the Application from
 * its provider and hands it to newInstance, which calls the constructor. create() only stores the
 * provider, so the Application is not requested until get() runs.
 */
package com.garvarex.shared;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchDarklyClient_Factory implements Factory<LaunchDarklyClient> {
  private final Provider<Application> applicationProvider;

  public LaunchDarklyClient_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LaunchDarklyClient get() {
    return newInstance(applicationProvider.get());
  }

  public static LaunchDarklyClient_Factory create(Provider<Application> applicationProvider) {
    return new LaunchDarklyClient_Factory(applicationProvider);
  }

  public static LaunchDarklyClient newInstance(Application application) {
    return new LaunchDarklyClient(application);
  }
}
