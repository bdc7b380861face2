/*
 * Qualifier that marks the OkHttpClient bound for invalidation requests.
 */
package com.garvarex.gqlclient.hiltmodules

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class InvalidationHttpClient
