/*
 * Permission policy names as String constants equal to their names: unspecified, prompt, grant or
 * deny.
 */
package com.garvarex.shared.const_

public class PermissionPolicyMap {
    public companion object {
        public const val PERMISSION_POLICY_UNSPECIFIED: String = "PERMISSION_POLICY_UNSPECIFIED"
        public const val PROMPT: String = "PROMPT"
        public const val GRANT: String = "GRANT"
        public const val DENY: String = "DENY"
    }
}
