package com.garvarex.mdm.launcher.hiltmodules

import javax.inject.Qualifier

/**
 * Qualifies a [HomeScreenRepository] which loads the home screen configuration from the graphql service.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GqlHomeScreen
