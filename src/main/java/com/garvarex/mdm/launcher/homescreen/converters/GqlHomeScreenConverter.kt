/*
 * Builds a HomeScreenConfiguration from the device data of the home-screen template query, working
 * inbound only. Any missing launcherConfig or organization field falls back to a default: None
 * text, None logo, Medium icons or an empty app list. The logo needs both the organization's URL
 * and the launcher config's show flag. App ids are split, trimmed and filtered, so " a, ,b" gives
 * [a, b].
 */
package com.garvarex.mdm.launcher.homescreen.converters

import com.garvarex.mdm.launcher.MEMHomeScreenTemplateQuery
import com.garvarex.mdm.launcher.homescreen.HomeScreenConfiguration
import com.garvarex.mdm.launcher.homescreen.HomeScreenLogo
import com.garvarex.mdm.launcher.homescreen.HomeScreenText
import com.garvarex.mdm.launcher.homescreen.IconSize
import com.garvarex.mdm.launcher.type.MdmAppIconSize
import com.garvarex.shared.Converter

object GqlHomeScreenConverter :
    Converter<HomeScreenConfiguration, MEMHomeScreenTemplateQuery.CurrentMdmDevice> {
    override fun convertInbound(outerType: MEMHomeScreenTemplateQuery.CurrentMdmDevice) =
        HomeScreenConfiguration().apply {
            // A null config or null text gives None, but an empty string is non-null and still
            // becomes Text("").
            homeScreenText =
                outerType.launcherConfig?.homeScreenText?.run(HomeScreenText::Text) ?: HomeScreenText.None
            lockedDrivingText =
                outerType.launcherConfig?.lockedDrivingScreenText?.run(HomeScreenText::Text)
                    ?: HomeScreenText.None
            homeScreenLogo = run {
                // Without a URL the flag is never read, so the result is None.
                val url = outerType.organization?.logoUrl ?: return@run HomeScreenLogo.None
                // Only an explicit true shows the logo; false and null both give None.
                when (outerType.launcherConfig?.homeScreenShowLogo) {
                    true -> HomeScreenLogo.Logo(url)
                    else -> HomeScreenLogo.None
                }
            }
            // Null and any enum constant other than Small or Large fall to Medium.
            appIconSize = when (outerType.launcherConfig?.appIconSize) {
                MdmAppIconSize.Small -> IconSize.Small
                MdmAppIconSize.Large -> IconSize.Large
                else -> IconSize.Medium
            }
            // App lists arrive as comma-separated ids
            homeScreenApps =
                outerType.launcherConfig?.homeApps?.run { split(",").map { it.trim() }.filter { it.isNotEmpty() } }
                    .orEmpty()
            // A null list or an empty string gives an empty list.
            drivingApps =
                outerType.launcherConfig?.drivingApps?.run { split(",").map { it.trim() }.filter { it.isNotEmpty() } }
                    .orEmpty()
        }
}
