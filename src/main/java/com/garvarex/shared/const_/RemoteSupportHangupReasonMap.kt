/*
 * Nine hangup reasons as lowercase String constants, each equal to its name. The peer_, self_ and
 * app_declined_ prefixes each group two reasons, while error, reaper_timeout and unspecified stand
 * alone.
 */
package com.garvarex.shared.const_

public class RemoteSupportHangupReasonMap {
    public companion object {
        public const val app_declined_admin: String = "app_declined_admin"
        public const val app_declined_screenshare: String = "app_declined_screenshare"
        public const val error: String = "error"
        public const val peer_hangup: String = "peer_hangup"
        public const val peer_timeout: String = "peer_timeout"
        public const val reaper_timeout: String = "reaper_timeout"
        public const val self_hangup: String = "self_hangup"
        public const val self_inactivity: String = "self_inactivity"
        public const val unspecified: String = "unspecified"
    }
}
