/*
 * Binds the DeviceInfoRepository interface from the shared startup package to
 * GqlDeviceInfoRepository, so every injection of that interface receives one instance per
 * application process.
 */
package com.garvarex.mdm.launcher.hiltmodules

import com.garvarex.mdm.launcher.startup.GqlDeviceInfoRepository
import com.garvarex.shared.startup.DeviceInfoRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class StartupModule {
    @Singleton
    @Binds
    abstract fun bindsDeviceInfoRepository(
        gqlDeviceInfoRepository: GqlDeviceInfoRepository
    ): DeviceInfoRepository
}
