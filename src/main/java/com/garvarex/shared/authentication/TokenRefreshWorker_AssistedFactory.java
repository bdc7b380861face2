/*
 * Fixes the worker factory type to TokenRefreshWorker and declares no methods beyond those it
 * inherits.
 */
package com.garvarex.shared.authentication;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TokenRefreshWorker_AssistedFactory extends WorkerAssistedFactory<TokenRefreshWorker> {
}
