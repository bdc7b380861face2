/*
 * Binds two HomeScreenRepository implementations under separate qualifiers, so each consumer picks
 * one by annotation; no unqualified HomeScreenRepository is bound here.
 */
package com.garvarex.mdm.launcher.hiltmodules

import com.garvarex.mdm.launcher.homescreen.CachedHomeScreenRepository
import com.garvarex.mdm.launcher.homescreen.GqlHomeScreenRepository
import com.garvarex.mdm.launcher.homescreen.HomeScreenRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class HomeScreenModule {
    @Singleton
    @Binds
    @GqlHomeScreen
    abstract fun bindsGqlHomeScreenRepository(gqlHomeScreenRepository: GqlHomeScreenRepository): HomeScreenRepository

    @Singleton
    @Binds
    @CachedHomeScreen
    abstract fun bindsCachedHomeScreenRepository(cachedHomeScreenRepository: CachedHomeScreenRepository): HomeScreenRepository
}
