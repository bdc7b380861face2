/*
 * Groups the launcher's monitoring events; each one passes its optional result and attributes to
 * MonitoringEvent.
 */
package com.garvarex.mdm.launcher

import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.monitoring.MonitoringEvent

data object Event {
    /**
     * The map always holds a reason key, even when reason is null.
     */
    data class graphql_auth(
        override val result: Monitoring.Result,
        val reason: String? = null,
    ) : MonitoringEvent(
        result,
        mapOf("reason" to reason),
    )

    data class vg_client(
        override val result: Monitoring.Result
    ) : MonitoringEvent(result)

    data object data_usage : MonitoringEvent()

    data object all_apps_search_focus : MonitoringEvent()
}
