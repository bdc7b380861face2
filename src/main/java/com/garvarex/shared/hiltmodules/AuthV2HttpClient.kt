package com.garvarex.shared.hiltmodules

import javax.inject.Qualifier

/**
 * Qualifier for the OkHttpClient used by AuthV2 services.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthV2HttpClient
