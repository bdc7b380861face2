package com.garvarex.shared.environment

/**
 * Identity of the running package: its name and version name.
 */
interface PackageInfoProvider {
    val packageName: String
    val versionName: String
}
