/*
 * Records failure metrics for a GraphQL operation after it runs: each Error result increments a
 * failure counter for that operation, and a Success records nothing.
 */
package com.garvarex.gqlclient.middleware

import com.apollographql.apollo3.api.Operation
import com.garvarex.gqlclient.Event
import com.garvarex.gqlclient.GqlResult
import com.garvarex.shared.monitoring.Monitoring

fun Operation<*>.emitMetrics(result: GqlResult<*>) {
    when (result) {
        is GqlResult.Success -> Unit
        is GqlResult.Error -> Monitoring.incr(Event.gql_operation(Monitoring.Result.Failure, this))
    }
}
