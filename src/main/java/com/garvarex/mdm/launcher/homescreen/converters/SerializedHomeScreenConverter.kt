/*
 * Converts between the SerializedHomeScreen storage form and HomeScreenConfiguration in both
 * directions. Serialized nullable strings stand for the sealed Text and Logo values, with null
 * meaning None. A round trip keeps the text, logo URL, app lists and icon size.
 */
package com.garvarex.mdm.launcher.homescreen.converters

import com.garvarex.mdm.launcher.homescreen.HomeScreenConfiguration
import com.garvarex.mdm.launcher.homescreen.HomeScreenLogo
import com.garvarex.mdm.launcher.homescreen.HomeScreenText
import com.garvarex.mdm.launcher.homescreen.SerializedHomeScreen
import com.garvarex.shared.Converter

object SerializedHomeScreenConverter :
    Converter<SerializedHomeScreen, HomeScreenConfiguration> {

    /**
     * Null text or logo URL becomes None, and a present value is wrapped, even if empty. The app
     * lists and icon size are passed as they are.
     */
    override fun convertOutbound(innerType: SerializedHomeScreen) =
        HomeScreenConfiguration(
            homeScreenText = innerType.homeScreenText?.run(HomeScreenText::Text)
                ?: HomeScreenText.None,
            lockedDrivingText = innerType.lockedDrivingText?.run(HomeScreenText::Text)
                ?: HomeScreenText.None,
            homeScreenLogo = innerType.homeScreenLogoUrl?.run(HomeScreenLogo::Logo)
                ?: HomeScreenLogo.None,
            homeScreenApps = innerType.homeScreenApps,
            drivingApps = innerType.drivingApps,
            appIconSize = innerType.appIconSize,
        )

    /**
     * Each when is an exhaustive expression over the sealed types, so a new subtype will not
     * compile until it gets a branch here. The app lists are copied into new mutable lists.
     */
    override fun convertInbound(
        outerType: HomeScreenConfiguration,
    ) = SerializedHomeScreen(
        homeScreenText = when (val text = outerType.homeScreenText) {
            is HomeScreenText.None -> null
            is HomeScreenText.Text -> text.text
        },
        lockedDrivingText = when (val text = outerType.lockedDrivingText) {
            is HomeScreenText.None -> null
            is HomeScreenText.Text -> text.text
        },
        homeScreenLogoUrl = when (val logo = outerType.homeScreenLogo) {
            is HomeScreenLogo.None -> null
            is HomeScreenLogo.Logo -> logo.url
        },
        homeScreenApps = outerType.homeScreenApps.toMutableList(),
        drivingApps = outerType.drivingApps.toMutableList(),
        appIconSize = outerType.appIconSize,
    )
}
