/*
 * Kiosk settings access values as String constants, each equal to its name: unspecified, allowed
 * or blocked.
 */
package com.garvarex.shared.const_

public class KioskCustomizationDeviceSettingsMap {
    public companion object {
        public const val DEVICE_SETTINGS_UNSPECIFIED: String = "DEVICE_SETTINGS_UNSPECIFIED"
        public const val SETTINGS_ACCESS_ALLOWED: String = "SETTINGS_ACCESS_ALLOWED"
        public const val SETTINGS_ACCESS_BLOCKED: String = "SETTINGS_ACCESS_BLOCKED"
    }
}
