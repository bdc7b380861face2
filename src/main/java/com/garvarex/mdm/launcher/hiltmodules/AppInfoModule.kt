/*
 * Hilt bindings in the application-wide singleton component: injecting AppInfoProvider yields
 * PackageManagerAppInfoProvider, and injecting AuthRepository yields GqlAuthRepository, each
 * created once per process.
 */
package com.garvarex.mdm.launcher.hiltmodules

import com.garvarex.mdm.launcher.appinfo.AppInfoProvider
import com.garvarex.mdm.launcher.appinfo.PackageManagerAppInfoProvider
import com.garvarex.mdm.launcher.auth.AuthRepository
import com.garvarex.mdm.launcher.auth.GqlAuthRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppInfoModule {
    @Singleton
    @Binds
    abstract fun bindsAppInfoProvider(
        packageManagerAppInfoProvider: PackageManagerAppInfoProvider
    ): AppInfoProvider

    @Singleton
    @Binds
    abstract fun bindsAuthRepository(gqlAuthRepository: GqlAuthRepository): AuthRepository
}
