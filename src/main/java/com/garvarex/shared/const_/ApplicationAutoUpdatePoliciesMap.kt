/*
 * Five app auto-update policy names as String constants, each value identical to its name, with an
 * UNSPECIFIED entry alongside NEVER, WIFI_ONLY, ALWAYS and the user's choice.
 */
package com.garvarex.shared.const_

public class ApplicationAutoUpdatePoliciesMap {
    public companion object {
        public const val APP_AUTO_UPDATE_POLICY_UNSPECIFIED: String = "APP_AUTO_UPDATE_POLICY_UNSPECIFIED"
        public const val CHOICE_TO_THE_USER: String = "CHOICE_TO_THE_USER"
        public const val NEVER: String = "NEVER"
        public const val WIFI_ONLY: String = "WIFI_ONLY"
        public const val ALWAYS: String = "ALWAYS"
    }
}
