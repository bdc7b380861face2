/*
 * Four kiosk system navigation values as String constants equal to their names: unspecified,
 * enabled, disabled, or the home button only.
 */
package com.garvarex.shared.const_

public class KioskCustomizationSystemNavMap {
    public companion object {
        public const val SYSTEM_NAVIGATION_UNSPECIFIED: String = "SYSTEM_NAVIGATION_UNSPECIFIED"
        public const val NAVIGATION_ENABLED: String = "NAVIGATION_ENABLED"
        public const val NAVIGATION_DISABLED: String = "NAVIGATION_DISABLED"
        public const val HOME_BUTTON_ONLY: String = "HOME_BUTTON_ONLY"
    }
}
