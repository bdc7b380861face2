package com.garvarex.mdm.launcher.hiltmodules

import javax.inject.Qualifier

/**
 * Qualifies a raw http client.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VgHttpClient
