/*
 * Builds the list of apps that have a launcher activity and publishes it through a state flow. The
 * list is queried once at construction. It is then fully re-queried whenever the launcher-apps
 * callback reports a package added, removed or changed. Availability events do not trigger a
 * reload.
 */
package com.garvarex.mdm.launcher.appinfo

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.util.DisplayMetrics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

@Singleton
class PackageManagerAppInfoProvider @Inject constructor(
    @ApplicationContext val ctx: Context
) : AppInfoProvider {
    private val launcherApps = ctx.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    /**
     * The first query runs synchronously on whichever thread constructs this singleton.
     */
    override val appInfo = MutableStateFlow(queryInstalledApps())

    init {
        // Reload the app list whenever a package is added, removed or changed.
        launcherApps.registerCallback(object : LauncherApps.Callback() {
            override fun onPackageRemoved(packageName: String, user: UserHandle) {
                Timber.d("Package removed: $packageName")
                // The whole list is replaced by a fresh query, not patched for the one changed
                // package.
                appInfo.update { queryInstalledApps() }
            }

            override fun onPackageAdded(packageName: String, user: UserHandle) {
                Timber.d("Package added: $packageName")
                appInfo.update { queryInstalledApps() }
            }

            override fun onPackageChanged(packageName: String, user: UserHandle) {
                Timber.d("Package changed: $packageName")
                appInfo.update { queryInstalledApps() }
            }

            override fun onPackagesAvailable(
                packageNames: Array<out String>,
                user: UserHandle,
                replacing: Boolean
            ) {
            }

            override fun onPackagesUnavailable(
                packageNames: Array<out String>,
                user: UserHandle,
                replacing: Boolean
            ) {
            }
        })
    }

    /**
     * Matches MAIN/LAUNCHER activities, maps each to an ApplicationInfo, sorts by label and drops
     * this app's own package.
     */
    private fun queryInstalledApps(): List<ApplicationInfo> {
        val pm = ctx.packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val apps = pm.queryIntentActivities(mainIntent, 0)
        val installedApps = apps.mapNotNull { appInfo ->
            runCatching {
                val activityInfo = appInfo.activityInfo
                ApplicationInfo(
                    name = activityInfo.loadLabel(pm).toString(),
                    packageName = activityInfo.packageName,
                    icon = runCatching {
                        // Prefer the xxhdpi variant of the icon; fall back to the default icon.
                        val res = pm.getResourcesForApplication(activityInfo.applicationInfo)
                        // A thrown exception or a null drawable both fall through to loadIcon.
                        res.getDrawableForDensity(
                            activityInfo.iconResource,
                            DisplayMetrics.DENSITY_XXHIGH,
                            null
                        )
                    }.getOrNull() ?: activityInfo.loadIcon(pm)
                )
            }.getOrNull()
        }.sortedBy { it.name }.filter { it.packageName != ctx.packageName }
        // Sorting is case-sensitive, so "Zoom" precedes "apps". An app with several launcher
        // activities appears once per activity.
        return installedApps
    }
}
