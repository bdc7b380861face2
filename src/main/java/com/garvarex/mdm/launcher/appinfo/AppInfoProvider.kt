/*
 * Exposes the current list of launchable apps as observable state.
 */
package com.garvarex.mdm.launcher.appinfo

import kotlinx.coroutines.flow.StateFlow

interface AppInfoProvider {
    val appInfo: StateFlow<List<ApplicationInfo>>
}
