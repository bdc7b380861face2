package com.garvarex.mdm.launcher.hiltmodules

import com.garvarex.mdm.launcher.lockeddriving.vg.StaticVgEndpointProvider
import com.garvarex.mdm.launcher.lockeddriving.vg.VehicleInfoProvider
import com.garvarex.mdm.launcher.lockeddriving.vg.VgEndpointProvider
import com.garvarex.mdm.launcher.lockeddriving.vg.VgVehicleInfoProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * This module binds a hilt component for use in the locked driving experience. See [VehicleInfoProvider]
 * for details on the bindings defined here.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class VehicleInfoModule {
    companion object {
        /**
         * Provide a raw http client for use in this module.
         */
        @Singleton
        @Provides
        @VgHttpClient
        fun providesVgHttpClient(): OkHttpClient {
            // A client with OkHttp defaults; as a singleton, its connection pool and threads are
            // shared by every user.
            return OkHttpClient()
        }
    }

    /**
     * Vehicle info and endpoint lookups each resolve to one shared instance of their
     * implementation.
     */
    @Singleton
    @Binds
    abstract fun bindsVehicleInfoProvider(vgVehicleInfoProvider: VgVehicleInfoProvider): VehicleInfoProvider

    @Singleton
    @Binds
    abstract fun bindsVgEndpointProvider(vgEndpointProvider: StaticVgEndpointProvider): VgEndpointProvider
}
