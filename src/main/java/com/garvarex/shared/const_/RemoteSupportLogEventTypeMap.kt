/*
 * Nine lowercase log event type names as String constants, each equal to its name and listed
 * alphabetically. Three carry a webrtc_ prefix: session start, session end and the ICE servers of
 * a peer connection.
 */
package com.garvarex.shared.const_

public class RemoteSupportLogEventTypeMap {
    public companion object {
        public const val dashboard_visibility: String = "dashboard_visibility"
        public const val end_session_button: String = "end_session_button"
        public const val granted_required_permissions: String = "granted_required_permissions"
        public const val join_session_button: String = "join_session_button"
        public const val ready_to_join: String = "ready_to_join"
        public const val session_summary: String = "session_summary"
        public const val webrtc_peer_connection_ice_servers: String = "webrtc_peer_connection_ice_servers"
        public const val webrtc_session_end: String = "webrtc_session_end"
        public const val webrtc_session_start: String = "webrtc_session_start"
    }
}
