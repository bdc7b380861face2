/*
 * Int codes for a remote support channel's status, 0 through 5 in declaration order, where 0 means
 * None and Connected is numbered last rather than next to Open.
 */
package com.garvarex.shared.const_

public class RemoteSupportChannelStatusMap {
    public companion object {
        public const val RemoteSupportChannelStatus_None: Int = 0

        public const val RemoteSupportChannelStatus_Open: Int = 1

        public const val RemoteSupportChannelStatus_Closed: Int = 2

        public const val RemoteSupportChannelStatus_Error: Int = 3

        public const val RemoteSupportChannelStatus_Timeout: Int = 4

        public const val RemoteSupportChannelStatus_Connected: Int = 5
    }
}
