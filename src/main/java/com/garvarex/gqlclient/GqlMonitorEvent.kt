/*
 * Fixed event kinds for GqlMonitor, grouped by prefix: invalidation connection, sign-in, CSRF
 * fetch and GraphQL request outcomes.
 */
package com.garvarex.gqlclient

enum class GqlMonitorEvent {
    InvalidationConnect,
    InvalidationDisconnect,
    InvalidationReconnect,
    InvalidationErrorMessage,
    InvalidationSubscribeFailed,
    InvalidationUnsubscribeFailed,
    SignInSuccess,
    SignInFailed,
    FetchCsrfTokenFailed,
    GqlClientSuccess,
    GqlClientFailed,
    GqlDisconnect,
    GqlRequestRetry,
    GqlOneshotFailed,
    GqlSubscribeFailed,
    GqlMutateFailed,
}
