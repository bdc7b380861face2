/*
 * Int codes for which side ended a channel: 0 None, 1 Dashboard, 2 Device, 3 Backend, the same
 * numbering as the message source map.
 */
package com.garvarex.shared.const_

public class RemoteSupportChannelTerminatedBySourceMap {
    public companion object {
        public const val RemoteSupportChannelTerminatedBy_None: Int = 0

        public const val RemoteSupportChannelTerminatedBy_Dashboard: Int = 1

        public const val RemoteSupportChannelTerminatedBy_Device: Int = 2

        public const val RemoteSupportChannelTerminatedBy_Backend: Int = 3
    }
}
