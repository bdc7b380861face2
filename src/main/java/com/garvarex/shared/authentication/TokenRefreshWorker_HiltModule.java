/*
 * Registers the TokenRefreshWorker assisted factory in a string-keyed map of WorkerAssistedFactory
 * bindings.
 */
package com.garvarex.shared.authentication;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TokenRefreshWorker_HiltModule {
  /**
   * The key is the worker's fully qualified class name. A second binding with the same key would
   * make the map fail to build.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvarex.shared.authentication.TokenRefreshWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      TokenRefreshWorker_AssistedFactory factory);
}
