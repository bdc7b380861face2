/*
 * String constants for system update types, each value equal to its constant name, including an
 * unspecified value.
 */
package com.garvarex.shared.const_

class SystemUpdateTypeMap {
    companion object {
        const val SYSTEM_UPDATE_TYPE_UNSPECIFIED = "SYSTEM_UPDATE_TYPE_UNSPECIFIED"
        const val AUTOMATIC = "AUTOMATIC"
        const val WINDOWED = "WINDOWED"
        const val POSTPONE = "POSTPONE"
    }
}
