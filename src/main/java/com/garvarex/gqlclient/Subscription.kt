package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Query

/**
 * observer is a lambda, which compares by reference, so equal query and token alone don't make two
 * instances equal.
 */
data class Subscription(
    val query: Query<*>,
    val token: String,
    val observer: suspend () -> Unit
)
