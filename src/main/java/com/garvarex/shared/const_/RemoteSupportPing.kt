package com.garvarex.shared.const_

/**
 * With these values the data channel times out after 30_000 / 5_000 = 6 ping intervals with no
 * data received.
 */
class RemoteSupportPing {
    companion object {
        /**
         * Interval in milliseconds between sending ping messages over the data channel.
         */
        const val DataChannelInterval: Int = 5_000

        /**
         * Time in milliseconds without data received over the data channel after which
         * the connection is treated as timed out.
         */
        const val DataChannelTimeoutThreshold: Int = 30_000


        /**
         * Interval in milliseconds between sending ping messages over signaling.
         */
        const val SignalingInterval: Int = 30_000
    }
}
