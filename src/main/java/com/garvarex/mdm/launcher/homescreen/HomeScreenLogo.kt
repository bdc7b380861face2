/*
 * A logo is either absent or given by its URL string.
 */
package com.garvarex.mdm.launcher.homescreen

/**
 * Home screen logo.
 */
sealed class HomeScreenLogo {
    data object None : HomeScreenLogo()
    data class Logo(val url: String) : HomeScreenLogo()
}
