package com.garvarex.mdm.launcher

object Const {
    object UI {
        /**
         * Upper bound of an 8-bit alpha channel, whose values run from 0 to 255.
         */
        const val MaxAlpha = 255

        //The rate at which to fade the background scrim on the home screen in and out
        const val HomeScreenFadeOutRate = 3

        //The rate at which to fade the page indicator on the home screen in and out
        const val HomeScreenIndicatorFadeOutRate = 25
    }

    enum class PersistenceKeys {
        LauncherConfig
    }
}
