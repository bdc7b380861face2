/*
 * Password scope names as String constants equal to their names: unspecified, device or profile.
 */
package com.garvarex.shared.const_

public class PolicyPasswordScopeMap {
    public companion object {
        public const val SCOPE_UNSPECIFIED: String = "SCOPE_UNSPECIFIED"
        public const val SCOPE_DEVICE: String = "SCOPE_DEVICE"
        public const val SCOPE_PROFILE: String = "SCOPE_PROFILE"
    }
}
