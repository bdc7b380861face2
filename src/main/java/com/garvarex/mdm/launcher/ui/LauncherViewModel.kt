/*
 * Keeps one LauncherUI state flow in step with the installed apps, the locked-driving state and
 * the home screen configuration. Each time one of these emits, the combined block picks the apps
 * and text for the current lock state and writes a new snapshot through a compare-and-set loop.
 * getHomeScreenApps picks the package names, filterHomeScreenApps maps them to installed apps, and
 * collection stops when viewModelScope is cancelled.
 */
package com.garvarex.mdm.launcher.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvarex.mdm.launcher.appinfo.AppInfoProvider
import com.garvarex.mdm.launcher.appinfo.ApplicationInfo
import com.garvarex.mdm.launcher.hiltmodules.CachedHomeScreen
import com.garvarex.mdm.launcher.homescreen.HomeScreenConfiguration
import com.garvarex.mdm.launcher.homescreen.HomeScreenRepository
import com.garvarex.mdm.launcher.homescreen.HomeScreenText
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingBehavior
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingRepository
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class LauncherViewModel @Inject constructor(
    appInfoProvider: AppInfoProvider,
    @CachedHomeScreen homeScreenRepository: HomeScreenRepository,
    lockedDrivingRepository: LockedDrivingRepository
) : ViewModel() {

    /**
     * Shown until the combined flow first emits: the current installed apps, no home screen apps,
     * and the LauncherUI defaults.
     */
    private val initialUiState = LauncherUI(
        allApps = appInfoProvider.appInfo.value,
        homeScreenApps = listOf()
    )
    val launcherUI = MutableStateFlow(initialUiState)

    init {
        // combine waits for a first value from every source, then reruns this block on any
        // emission with the latest values of the others.
        combine(
            appInfoProvider.appInfo,
            lockedDrivingRepository.lockedDrivingState,
            homeScreenRepository.homeScreen
        ) { apps: List<ApplicationInfo>, lockState: LockedDrivingState, appConfiguration: HomeScreenConfiguration ->
                val homeScreenApps =
                    getHomeScreenApps(apps, appConfiguration.homeScreenApps, appConfiguration.drivingApps, lockState)


                // Important! With compound operations such as update a value of a StateFlow, atomicity must be handled,
                // i.e. updates should be made in a thread-safe way.
                var hasUpdated = false
                // launcherUI is public and mutable, so another writer may change it between the
                // read and the write; compareAndSet then fails and the loop rebuilds from the
                // fresh state.
                while (!hasUpdated) {
                    val oldState = launcherUI.value
                    val displayText = getDisplayText(lockState, appConfiguration.homeScreenText, appConfiguration.lockedDrivingText)
                    val newState = oldState.copy(
                        allApps = apps,
                        homeScreenLogo = appConfiguration.homeScreenLogo,
                        homeScreenApps = homeScreenApps,
                        homeScreenText = displayText,
                        lockedDrivingState = lockState,
                        iconSize = appConfiguration.appIconSize
                    )
                    hasUpdated = launcherUI.compareAndSet(oldState, newState)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Keeps the order of allApps, not the order of the config: apps [a, b, c] with config ["c",
     * "a"] give [a, c], and packages that are not installed are dropped.
     */
    private fun filterHomeScreenApps(allApps: List<ApplicationInfo>, configApps: List<String>): List<ApplicationInfo>{
        return allApps.filter { configApps.contains(it.packageName) }
    }

    private fun getDisplayText(lockState: LockedDrivingState, homeScreenText: HomeScreenText, drivingText: HomeScreenText): HomeScreenText {
        return when (lockState) {
            is LockedDrivingState.Unlocked -> homeScreenText
            is LockedDrivingState.Locked -> drivingText
        }
    }

    /**
     * Unlocked, or locked with behavior None, uses the home screen list; locked with App behavior
     * uses only that package; any other locked behavior uses the driving list.
     */
    fun getHomeScreenApps(
        allApps: List<ApplicationInfo>,
        homeScreenApps: List<String>,
        drivingApps: List<String>,
        lockState: LockedDrivingState
    ): List<ApplicationInfo>{

        // All we're really doing here is selecting the list of packages we want to send back
        val desiredApps = when (lockState) {
            // The device is locked, send back the locked apps
            is LockedDrivingState.Locked -> {
                when (val drivingBehaviour = lockState.behavior) {
                    is LockedDrivingBehavior.None -> homeScreenApps
                    is LockedDrivingBehavior.App -> {
                        listOf(drivingBehaviour.packageName)
                    }
                    else -> drivingApps
                }

            }

            else -> homeScreenApps

        }

        // An App behavior that names a package that is not installed therefore yields an empty
        // list.
        return filterHomeScreenApps(allApps, desiredApps)

    }
}
