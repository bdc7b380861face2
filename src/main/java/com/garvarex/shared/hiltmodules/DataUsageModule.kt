/*
 * Binds the DataUsageProvider interface to ProcessDataUsageProvider as an application-wide
 * singleton. Every injection point therefore receives the same instance.
 */
package com.garvarex.shared.hiltmodules

import com.garvarex.shared.monitoring.DataUsageProvider
import com.garvarex.shared.monitoring.ProcessDataUsageProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataUsageModule {
    @Binds
    @Singleton
    abstract fun bindsDataUsageProvider(dataUsageProvider: ProcessDataUsageProvider): DataUsageProvider
}
