/*
 * Monitoring event for one GraphQL operation. It passes the result on and tags it with the
 * operation's name() and the simple name of its runtime class.
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Operation
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.monitoring.MonitoringEvent

class Event {
    data class gql_operation(
        override val result: Monitoring.Result,
        val operation: Operation<*>
    ) : MonitoringEvent(
        result,
        mapOf(
            "name" to operation.name(),
            "operation" to operation::class.simpleName
        )
    )
}
