package com.garvarex.mdm.launcher.homescreen

import kotlinx.coroutines.flow.Flow

/**
 * Abstraction over the home screen data source.
 *
 * A [Flow] provides a change-log of the most up-to-date home screen configuration.
 */
interface HomeScreenRepository {

    /**
     * Home screen configuration subscription.
     */
    val homeScreen: Flow<HomeScreenConfiguration>
}
