package com.garvarex.gqlclient

import timber.log.Timber

/**
 * Logs by severity; FetchCsrfTokenFailed is dropped silently, and unlisted events go to verbose.
 */
val DefaultGqlMonitor = object : GqlMonitor {
    override fun onEvent(event: GqlMonitorEvent) {
        when (event) {
            GqlMonitorEvent.FetchCsrfTokenFailed,
            -> Unit // intentionally blank
            GqlMonitorEvent.SignInSuccess,
            -> Timber.d("GraphQL client authenticated")
            GqlMonitorEvent.GqlClientSuccess,
            -> Timber.i("GraphQL client connected")
            GqlMonitorEvent.GqlDisconnect,
            -> Timber.i("GraphQL client disconnected")
            else -> Timber.v("GqlMonitorEvent: $event")
        }
    }
}
