/*
 * Four auto-update mode names as String constants whose values repeat their names; as plain
 * Strings rather than an enum, nothing limits a caller to this set.
 */
package com.garvarex.shared.const_

public class AppAutoUpdateModeMap {
    public companion object {
        public const val AUTO_UPDATE_MODE_UNSPECIFIED: String = "AUTO_UPDATE_MODE_UNSPECIFIED"
        public const val AUTO_UPDATE_DEFAULT: String = "AUTO_UPDATE_DEFAULT"
        public const val AUTO_UPDATE_HIGH_PRIORITY: String = "AUTO_UPDATE_HIGH_PRIORITY"
        public const val AUTO_UPDATE_POSTPONED: String = "AUTO_UPDATE_POSTPONED"
    }
}
