package com.garvarex.mdm.launcher.homescreen

/**
 * Application icon size.
 */
enum class IconSize {
    Small,
    /**
     * Medium is the default appIconSize in HomeScreenConfiguration.
     */
    Medium,
    Large
}
