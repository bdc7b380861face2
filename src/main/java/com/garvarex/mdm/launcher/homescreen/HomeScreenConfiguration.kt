package com.garvarex.mdm.launcher.homescreen

/**
 * The model object for wrapping data from [MEMHomeScreenTemplateQuery.CurrentMdmDevice].
 */
data class HomeScreenConfiguration(
  var homeScreenText: HomeScreenText = HomeScreenText.None,
  var lockedDrivingText: HomeScreenText = HomeScreenText.None,
  var homeScreenLogo: HomeScreenLogo = HomeScreenLogo.None,
  var homeScreenApps: List<String> = emptyList(),
  var drivingApps: List<String> = emptyList(),
  var appIconSize: IconSize = IconSize.Medium
)
