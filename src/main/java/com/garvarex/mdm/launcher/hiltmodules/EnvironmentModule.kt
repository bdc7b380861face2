/*
 * Supplies the shared Environment and PackageInfoProvider as process-wide singletons built
 * entirely from literal values. Both are provided from the companion object, so Dagger calls them
 * as static methods of the abstract module without creating an instance of it.
 */
package com.garvarex.mdm.launcher.hiltmodules

import android.content.Context
import com.garvarex.shared.environment.AndroidEnvironment
import com.garvarex.shared.environment.Environment
import com.garvarex.shared.environment.PackageInfoProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides dependencies required by the [com.garvarex.shared.environment.Environment].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class EnvironmentModule {
    companion object {
        @Provides
        @Singleton
        fun providesEnvironment(@ApplicationContext ctx: Context): Environment {
            return AndroidEnvironment(
                ctx,
                false,
                "release",
            )
        }

        @Provides
        @Singleton
        fun providesPackageInfoProvider(): PackageInfoProvider {
            // The package name and version are literals rather than values read from the installed
            // package, so they must be edited by hand whenever the build's identity changes.
            return object : PackageInfoProvider {
                override val packageName = "com.garvarex.mdm.launcher"
                override val versionName = "2.3.1"
            }
        }
    }
}
