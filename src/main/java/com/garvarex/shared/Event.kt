/*
 * Groups monitoring events as nested MonitoringEvent subclasses. Each constructor packs its
 * arguments into a map keyed by parameter name. Those taking a Monitoring.Result pass it to the
 * superclass ahead of the map.
 */
package com.garvarex.shared

import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.monitoring.MonitoringEvent

object Event {
    class token_refresh_failure_attempts(attempts: Int) : MonitoringEvent(
        mapOf("attempts" to attempts)
    )

    /**
     * Optional fields default to null but are still put in the map, so a call with no reason
     * yields "reason" mapped to null.
     */
    class periodic_token_refresh(
        result: Monitoring.Result,
        didRefresh: Boolean? = null,
        reason: String? = null
    ) : MonitoringEvent(
        result,
        mapOf("didRefresh" to didRefresh, "reason" to reason)
    )

    class get_push_token(
        result: Monitoring.Result,
        duration: Long? = null,
        reason: String? = null
    ) : MonitoringEvent(
        result,
        mapOf("duration" to duration, "reason" to reason)
    )

    class send_push_token(
        result: Monitoring.Result,
        duration: Long? = null,
        reason: String? = null
    ) : MonitoringEvent(
        result,
        mapOf("duration" to duration, "reason" to reason)
    )

    /**
     * Passes no Result, only the duration map, as the other duration-only events below do.
     */
    class push_notification_from_token_issued(
        duration: Long
    ) : MonitoringEvent(
        mapOf("duration" to duration)
    )

    class push_notification_from_feedback(
        duration: Long
    ) : MonitoringEvent(
        mapOf("duration" to duration)
    )

    class gql_auth_from_push_notification(
        duration: Long
    ) : MonitoringEvent(
        mapOf("duration" to duration)
    )

    class auth_system_initialization_v2(
        status: String
    ) : MonitoringEvent(
        mapOf("status" to status)
    )
}
