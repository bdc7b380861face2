/*
 * Callback interface with one method that takes a GqlMonitorEvent.
 */
package com.garvarex.gqlclient

interface GqlMonitor {
    fun onEvent(event: GqlMonitorEvent)
}
