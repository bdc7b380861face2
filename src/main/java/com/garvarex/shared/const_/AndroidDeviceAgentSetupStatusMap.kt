/*
 * Holds agent setup statuses as String constants, each value spelled exactly like its constant
 * name.
 */
package com.garvarex.shared.const_

public class AndroidDeviceAgentSetupStatusMap {
    public companion object {
        public const val ACTIVE: String = "ACTIVE"
        public const val AWAITING_SETUP: String = "AWAITING_SETUP"
        public const val PENDING: String = "PENDING"
    }
}
