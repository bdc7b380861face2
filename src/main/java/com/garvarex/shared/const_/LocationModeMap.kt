/*
 * Eight location mode names as String constants, each value identical to its name, including
 * LOCATION_MODE_UNSPECIFIED.
 */
package com.garvarex.shared.const_

public class LocationModeMap {
    public companion object {
        public const val LOCATION_MODE_UNSPECIFIED: String = "LOCATION_MODE_UNSPECIFIED"
        public const val LOCATION_USER_CHOICE: String = "LOCATION_USER_CHOICE"
        public const val LOCATION_ENFORCED: String = "LOCATION_ENFORCED"
        public const val LOCATION_DISABLED: String = "LOCATION_DISABLED"
        /**
         * These last four entries lack the LOCATION_ prefix that the first four share.
         */
        public const val HIGH_ACCURACY: String = "HIGH_ACCURACY"
        public const val SENSORS_ONLY: String = "SENSORS_ONLY"
        public const val BATTERY_SAVING: String = "BATTERY_SAVING"
        public const val OFF: String = "OFF"
    }
}
