/*
 * Holds one registered invalidation subscription (its query, computation token and suspend
 * observer) and the GraphQL text sent to subscribe to a token.
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Query

internal data class Subscription(val query: Query<*>, val token: String?, val observer: suspend () -> Unit) {
    override fun toString(): String{
        return "Subscription(queryName: ${this.query.name()}, token: ${this.token})"
    }
}

internal const val GET_COMPUTATION_TOKEN = "query ComputationToken(\$token:string!){computation(token:\$token){invalidated}}"
