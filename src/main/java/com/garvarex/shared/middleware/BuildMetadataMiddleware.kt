package com.garvarex.shared.middleware

import com.garvarex.shared.environment.PackageInfoProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app build sends each request: its package name and version name.
 */
class BuildMetadataMiddleware(private val packageInfoProvider: PackageInfoProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(AppName, packageInfoProvider.packageName)
                .header(AppVersion, packageInfoProvider.versionName)
                .build(),
        )

    companion object {
        const val AppName = "X-App-Name"
        const val AppVersion = "X-App-Version"
    }
}
