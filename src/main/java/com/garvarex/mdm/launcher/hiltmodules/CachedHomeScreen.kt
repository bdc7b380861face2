package com.garvarex.mdm.launcher.hiltmodules

import javax.inject.Qualifier

/**
 * Qualifies a [HomeScreenRepository] which emits any previously cached home screen configuration
 * alongside the configurations loaded by the [GqlHomeScreenRepository].
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CachedHomeScreen
