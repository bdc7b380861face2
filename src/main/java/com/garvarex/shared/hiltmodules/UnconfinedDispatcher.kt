/*
 * Qualifier for the CoroutineContext that CoroutineModule backs with Dispatchers.Unconfined.
 */
package com.garvarex.shared.hiltmodules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UnconfinedDispatcher
