/*
 * Wires HTTP-related dependencies. Endpoint and host providers resolve to regional
 * implementations, and cookies are held in memory. A dedicated OkHttpClient is exposed under the
 * AuthV2HttpClient qualifier.
 */
package com.garvarex.shared.hiltmodules

import com.garvarex.shared.authentication.cookie.CookieProvider
import com.garvarex.shared.authentication.cookie.InMemoryCookieProvider
import com.garvarex.shared.authentication.endpoint.EndpointProvider
import com.garvarex.shared.authentication.endpoint.HostProvider
import com.garvarex.shared.authentication.endpoint.RegionalAuthEndpointProvider
import com.garvarex.shared.authentication.endpoint.RegionalHostProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.CookieJar
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
abstract class HttpModule {
    @Binds
    @Singleton
    abstract fun bindsRegionalEndpointProvider(endpointProvider: RegionalAuthEndpointProvider): EndpointProvider

    @Binds
    @Singleton
    abstract fun bindsHostProvider(hostProvider: RegionalHostProvider): HostProvider

    @Binds
    @Singleton
    abstract fun bindsCookieProvider(cookieProvider: InMemoryCookieProvider): CookieProvider

    /**
     * InMemoryCookieProvider backs both CookieProvider and CookieJar. This binding is unscoped, so
     * CookieJar gets the same object as CookieProvider only if InMemoryCookieProvider is itself
     * scoped.
     */
    @Binds
    abstract fun bindsCookieJar(cookieJar: InMemoryCookieProvider): CookieJar

    companion object {
        @Provides
        @Singleton
        @AuthV2HttpClient
        fun providesAuthV2HttpClient(): OkHttpClient {
            // Built with OkHttpClient defaults; the CookieJar binding above is not attached to
            // this client.
            return OkHttpClient()
        }
    }
}
