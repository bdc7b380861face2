/*
 * String constants for system-app categories, each equal to its own name; three of them are also
 * listed in SystemAppsCategoriesHiddenFromFrontendMap as hidden from the frontend.
 */
package com.garvarex.shared.const_

class SystemAppsCategoryMap {
    companion object {
        const val Calling = "Calling"
        const val Camera = "Camera"
        const val Contacts = "Contacts"
        const val Default = "Default"
        const val Files = "Files"
        const val Messaging = "Messaging"
        const val Search = "Search"
        const val Bluetooth = "Bluetooth"
        const val Configurable = "Configurable"
    }
}
