/*
 * Hilt module that supplies singleton-scoped HTTP clients, a GqlMonitor and a main-thread Handler.
 * The GqlHttpClient qualifier selects a client with the app cookie jar and the
 * BuildMetadataMiddleware interceptor. The InvalidationHttpClient qualifier selects a client
 * derived from that one through newBuilder, so it keeps the same cookie jar and interceptor.
 */
package com.garvarex.gqlclient.hiltmodules

import android.os.Handler
import android.os.Looper
import com.garvarex.gqlclient.GqlMonitor
import com.garvarex.gqlclient.DefaultGqlMonitor
import com.garvarex.shared.environment.PackageInfoProvider
import com.garvarex.shared.middleware.BuildMetadataMiddleware
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import okhttp3.CookieJar
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
abstract class GqlModule {
    companion object {
        @Provides
        @Singleton
        @GqlHttpClient
        fun providesGqlHttpClient(
            cookieJar: CookieJar,
            packageInfoProvider: PackageInfoProvider,
        ) = OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(BuildMetadataMiddleware(packageInfoProvider))
            .build()

        // Same client as the GQL one, but with a 30 second connect timeout
        @Provides
        @Singleton
        @InvalidationHttpClient
        fun providesInvalidationHttpClient(
            @GqlHttpClient httpClient: OkHttpClient,
        ) = httpClient
            .newBuilder()
            .connectTimeout(30.toDuration(DurationUnit.SECONDS).toJavaDuration())
            .build()

        /**
         * This binds the DefaultGqlMonitor object directly, so every injection point gets that
         * same instance.
         */
        @Provides
        @Singleton
        fun providesGqlMonitor(): GqlMonitor = DefaultGqlMonitor

        /**
         * Runnables posted to this Handler run on the main thread, because it is tied to the main
         * Looper.
         */
        @Provides
        @Singleton
        fun providesHandler() = Handler(Looper.getMainLooper())
    }
}
