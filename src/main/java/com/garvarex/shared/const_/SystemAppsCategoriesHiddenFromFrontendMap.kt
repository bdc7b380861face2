/*
 * Names of system-app categories hidden from the frontend; every value here also appears in
 * SystemAppsCategoryMap.
 */
package com.garvarex.shared.const_

class SystemAppsCategoriesHiddenFromFrontendMap {
    companion object {
        const val Default = "Default"
        const val Configurable = "Configurable"
        const val Bluetooth = "Bluetooth"
    }
}
