/*
 * Names the feature flags, each carrying the string key looked up in LaunchDarkly.
 */
package com.garvarex.shared

enum class FeatureFlags(val key: String) {
    REMOTE_ACCESS_FORCE_USE_TURN_SERVER("emm-remoteaccess-force-use-turn-server"),
    REMOTE_SUPPORT_WEBRTC_RECONNECT("remote-support-webrtc-reconnect"),
    REMOTE_SUPPORT_MDM_ONLY("remote-support-mdm-only"),
}
