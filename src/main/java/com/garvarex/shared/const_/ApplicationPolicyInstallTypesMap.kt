/*
 * Seven install type names as String constants, each equal to its name. Because they are const
 * val, other modules inline the literals at compile time, so a changed value reaches them only
 * after they are rebuilt.
 */
package com.garvarex.shared.const_

public class ApplicationPolicyInstallTypesMap {
    public companion object {
        public const val INSTALL_TYPE_UNSPECIFIED: String = "INSTALL_TYPE_UNSPECIFIED"
        public const val BLOCKED: String = "BLOCKED"
        public const val FORCE_INSTALLED: String = "FORCE_INSTALLED"
        public const val PREINSTALLED: String = "PREINSTALLED"
        public const val AVAILABLE: String = "AVAILABLE"
        public const val REQUIRED_FOR_SETUP: String = "REQUIRED_FOR_SETUP"
        public const val KIOSK: String = "KIOSK"
    }
}
