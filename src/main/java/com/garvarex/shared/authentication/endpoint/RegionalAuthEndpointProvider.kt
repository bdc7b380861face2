package com.garvarex.shared.authentication.endpoint

import com.garvarex.shared.Either
import javax.inject.Inject
import okhttp3.HttpUrl

class RegionalAuthEndpointProvider @Inject constructor(
    private val hostProvider: HostProvider
) : EndpointProvider {

    override suspend fun url(path: String): Either<HttpUrl, Unit> =
        when (val host = hostProvider.get()) {
            // No host stored, or reading it failed, so no URL can be built.
            null ->
                Either.unitErr

            else -> {
                // https to the stored host, or plain http to LocalHost:LocalPort when UseLocalhost
                // is set; an invalid stored host makes host() throw instead of returning Err.
                val url = if (UseLocalhost) {
                    HttpUrl.Builder().scheme("http").host(LocalHost).port(LocalPort)
                } else {
                    HttpUrl.Builder().scheme("https").host(host)
                }
                    .addPathSegments(path)
                    .build()

                Either.asOk(url)
            }
        }

    companion object {
        /**
         * Off unless the JVM property garvarex.useLocalhost is true, which points runs and tests at
         * a backend on this machine.
         */
        private val UseLocalhost: Boolean get() = System.getProperty("garvarex.useLocalhost").toBoolean()

        const val LocalHost: String = "localhost"
        const val LocalPort: Int = 3000
    }
}
