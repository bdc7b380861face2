/*
 * Maps the locked-driving interfaces to concrete singletons in the application component:
 * LockedDrivingRepository resolves to VgLockedDrivingRepository and LockedDrivingConfigProvider to
 * GqlLockedDrivingConfigProvider.
 */
package com.garvarex.mdm.launcher.hiltmodules

import com.garvarex.mdm.launcher.lockeddriving.GqlLockedDrivingConfigProvider
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingConfigProvider
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingRepository
import com.garvarex.mdm.launcher.lockeddriving.VgLockedDrivingRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * LockedDrivingRepository and supporting classes will be bound here.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LockedDrivingModule {
    /**
     * Consumers depend only on the interface, so switching implementations needs a change only
     * here; the bound class must be injectable for the graph to compile.
     */
    @Singleton
    @Binds
    abstract fun bindsLockedDrivingRepository(vgLockedDrivingRepository: VgLockedDrivingRepository): LockedDrivingRepository


    @Singleton
    @Binds
    abstract fun bindsLockedDrivingConfigProvider(gqlLockedDrivingConfigProvider: GqlLockedDrivingConfigProvider): LockedDrivingConfigProvider
}
