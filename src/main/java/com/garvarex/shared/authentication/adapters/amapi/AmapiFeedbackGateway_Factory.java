/*
 * Builds an AmapiFeedbackGateway from a KeyedAppStatesReporter that comes through a Provider. The
 * provider is stored at construction and queried only inside get(). Each get() call asks it for a
 * reporter and passes that to newInstance, which constructs a new gateway.
 */
package com.garvarex.shared.authentication.adapters.amapi;

import androidx.enterprise.feedback.KeyedAppStatesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmapiFeedbackGateway_Factory implements Factory<AmapiFeedbackGateway> {
  private final Provider<KeyedAppStatesReporter> stateReporterProvider;

  public AmapiFeedbackGateway_Factory(Provider<KeyedAppStatesReporter> stateReporterProvider) {
    this.stateReporterProvider = stateReporterProvider;
  }

  @Override
  public AmapiFeedbackGateway get() {
    return newInstance(stateReporterProvider.get());
  }

  public static AmapiFeedbackGateway_Factory create(
      Provider<KeyedAppStatesReporter> stateReporterProvider) {
    return new AmapiFeedbackGateway_Factory(stateReporterProvider);
  }

  public static AmapiFeedbackGateway newInstance(KeyedAppStatesReporter stateReporter) {
    return new AmapiFeedbackGateway(stateReporter);
  }
}
