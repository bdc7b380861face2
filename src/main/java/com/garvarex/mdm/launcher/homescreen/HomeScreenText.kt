/*
 * Text is either absent or a given string, as a closed set.
 */
package com.garvarex.mdm.launcher.homescreen

/**
 * Home screen text.
 */
sealed class HomeScreenText {
  data object None : HomeScreenText()
  data class Text(val text: String) : HomeScreenText()
}
