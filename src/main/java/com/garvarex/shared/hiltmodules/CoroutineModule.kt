/*
 * Supplies coroutine infrastructure: one application-wide scope and two qualified dispatchers. The
 * scope runs on the context provided under @IoDispatcher.
 */
package com.garvarex.shared.hiltmodules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
abstract class CoroutineModule {
    companion object {
        @Provides
        @Singleton
        fun providesCoroutineScope(@IoDispatcher dispatcher: CoroutineContext): CoroutineScope {
            // SupervisorJob stops one failed child from cancelling the shared scope and its other
            // coroutines.
            return CoroutineScope(SupervisorJob() + dispatcher)
        }

        /**
         * The qualifiers keep the two CoroutineContext providers apart; without them Hilt would
         * report a duplicate binding.
         */
        @UnconfinedDispatcher
        @Singleton
        @Provides
        fun providesUnconfinedDispatcher(): CoroutineContext {
            return Dispatchers.Unconfined
        }

        @IoDispatcher
        @Singleton
        @Provides
        fun providesIoDispatcher(): CoroutineContext {
            return Dispatchers.IO
        }
    }
}
