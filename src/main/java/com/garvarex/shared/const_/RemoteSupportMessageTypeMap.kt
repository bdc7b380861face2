/*
 * Int codes for remote support message types, 0 through 7 in declaration order: None, Ping,
 * Goodbye, SDP, Candidate, Error, Log, Stats. Error is 5 here but 3 in the channel status map.
 */
package com.garvarex.shared.const_

public class RemoteSupportMessageTypeMap {
    public companion object {
        public const val RemoteSupportMessageType_None: Int = 0

        public const val RemoteSupportMessageType_Ping: Int = 1

        public const val RemoteSupportMessageType_Goodbye: Int = 2

        public const val RemoteSupportMessageType_SDP: Int = 3

        public const val RemoteSupportMessageType_Candidate: Int = 4

        public const val RemoteSupportMessageType_Error: Int = 5

        public const val RemoteSupportMessageType_Log: Int = 6

        public const val RemoteSupportMessageType_Stats: Int = 7
    }
}
