/*
 * Seven delegated scope names as String constants, each value equal to its name, with
 * DELEGATED_SCOPE_UNSPECIFIED as the unspecified entry.
 */
package com.garvarex.shared.const_

public class DelegatedScopeMap {
    public companion object {
        public const val DELEGATED_SCOPE_UNSPECIFIED: String = "DELEGATED_SCOPE_UNSPECIFIED"
        /**
         * Shares its name with an Int constant in the iframe feature map, but this one is a
         * String.
         */
        public const val MANAGED_CONFIGURATIONS: String = "MANAGED_CONFIGURATIONS"
        public const val CERT_INSTALL: String = "CERT_INSTALL"
        public const val PACKAGE_ACCESS: String = "PACKAGE_ACCESS"
        public const val ENABLE_SYSTEM_APP: String = "ENABLE_SYSTEM_APP"
        public const val BLOCK_UNINSTALL: String = "BLOCK_UNINSTALL"
        public const val PERMISSION_GRANT: String = "PERMISSION_GRANT"
    }
}
