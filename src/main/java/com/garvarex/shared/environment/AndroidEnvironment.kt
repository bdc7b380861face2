/*
 * Implements Environment from live Android state. Build and device fields are read once from Build
 * at construction, with null strings replaced by empty ones, while the debug flag and build type
 * come from the constructor. Enrollment is checked against DevicePolicyManager on every isEnrolled
 * call, and any error thrown during the check is logged and reported as not enrolled.
 */
package com.garvarex.shared.environment

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import com.garvarex.shared.Either
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class AndroidEnvironment @Inject constructor(
    @ApplicationContext private val ctx: Context,
    isDebug: Boolean,
    override val buildType: String,
) :
    Environment {
    private val debug: Boolean = isDebug
    override val forceEnableMonitoring: Boolean = false
    override val osVersion: String = Build.VERSION.RELEASE ?: ""
    override val buildSdkVersion: Int = Build.VERSION.SDK_INT
    override val brand: String = Build.BRAND ?: ""
    override val model: String = Build.MODEL ?: ""

    override fun isDebug(): Boolean {
        return debug
    }

    override fun isEnrolled(): Boolean {
        val checkDeviceIsEnrolled = try {
            val devicePolicyManager = ctx.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // With no active admins there can be no device or profile owner, so the check ends
            // early with false.
            val activeAdmins = devicePolicyManager.activeAdmins ?: return false
            for (admin in activeAdmins) {
                val packageName = admin.packageName
                if (devicePolicyManager.isDeviceOwnerApp(packageName) ||
                    devicePolicyManager.isProfileOwnerApp(packageName)
                ) {
                    // This returns from isEnrolled itself and bypasses the Either handling below;
                    // only the not-found and error cases reach it.
                    return true
                }
            }

            Either.Ok(false)
        } catch (e: Throwable) {
            Either.Err(e)
        }

        // Only a thrown error reaches the Err branch.
        return when (checkDeviceIsEnrolled) {
            is Either.Ok -> checkDeviceIsEnrolled.value
            is Either.Err -> {
                Timber.w("Failed to check if device is enrolled: ${checkDeviceIsEnrolled.value.message}")
                false
            }
        }
    }
}
