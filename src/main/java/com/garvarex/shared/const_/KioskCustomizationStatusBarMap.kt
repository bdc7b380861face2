/*
 * Four kiosk status bar values as String constants equal to their names: unspecified,
 * notifications and system info both enabled, both disabled, or system info only.
 */
package com.garvarex.shared.const_

public class KioskCustomizationStatusBarMap {
    public companion object {
        public const val STATUS_BAR_UNSPECIFIED: String = "STATUS_BAR_UNSPECIFIED"
        public const val NOTIFICATIONS_AND_SYSTEM_INFO_ENABLED: String = "NOTIFICATIONS_AND_SYSTEM_INFO_ENABLED"
        public const val NOTIFICATIONS_AND_SYSTEM_INFO_DISABLED: String = "NOTIFICATIONS_AND_SYSTEM_INFO_DISABLED"
        public const val SYSTEM_INFO_ONLY: String = "SYSTEM_INFO_ONLY"
    }
}
