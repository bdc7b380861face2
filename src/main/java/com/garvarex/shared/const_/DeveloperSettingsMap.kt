/*
 * Three developer settings names as String constants, each equal to its name: unspecified,
 * disabled and allowed.
 */
package com.garvarex.shared.const_

public class DeveloperSettingsMap {
    public companion object {
        public const val DEVELOPER_SETTINGS_UNSPECIFIED: String = "DEVELOPER_SETTINGS_UNSPECIFIED"
        public const val DEVELOPER_SETTINGS_DISABLED: String = "DEVELOPER_SETTINGS_DISABLED"
        public const val DEVELOPER_SETTINGS_ALLOWED: String = "DEVELOPER_SETTINGS_ALLOWED"
    }
}
