/*
 * Int codes for a message's sender: 0 None, 1 Dashboard, 2 Device, 3 Backend, the same numbers as
 * the terminated-by map.
 */
package com.garvarex.shared.const_

public class RemoteSupportMessageSourceMap {
    public companion object {
        public const val RemoteSupportMessageSource_None: Int = 0

        public const val RemoteSupportMessageSource_Dashboard: Int = 1

        public const val RemoteSupportMessageSource_Device: Int = 2

        public const val RemoteSupportMessageSource_Backend: Int = 3
    }
}
