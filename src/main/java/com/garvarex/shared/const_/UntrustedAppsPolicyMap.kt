/*
 * String constants for the untrusted-apps install policy, each equal to its name, covering three
 * install scopes plus an unspecified value.
 */
package com.garvarex.shared.const_

class UntrustedAppsPolicyMap {
    companion object {
        const val DISALLOW_INSTALL = "DISALLOW_INSTALL"
        const val ALLOW_INSTALL_IN_PERSONAL_PROFILE_ONLY = "ALLOW_INSTALL_IN_PERSONAL_PROFILE_ONLY"
        const val ALLOW_INSTALL_DEVICE_WIDE = "ALLOW_INSTALL_DEVICE_WIDE"
        const val UNTRUSTED_APPS_POLICY_UNSPECIFIED = "UNTRUSTED_APPS_POLICY_UNSPECIFIED"
    }
}
