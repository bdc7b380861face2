/*
 * Small helpers for runtime checks: whether a permission is granted, whether the app may draw
 * overlays, and whether a package is installed.
 */
package com.garvarex.shared

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.ContextCompat

object Permissions {
    fun hasPermission(ctx: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hasOverlays(ctx: Context): Boolean {
        return Settings.canDrawOverlays(ctx)
    }
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // A lookup that succeeds means the package is installed; a missing package throws and maps
        // to false.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
