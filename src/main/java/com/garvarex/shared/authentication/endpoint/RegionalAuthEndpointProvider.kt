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
                // Always https; an invalid stored host makes host() throw instead of returning
                // Err.
                val url = HttpUrl.Builder()
                    .scheme("https")
                    .host(host)
                    .addPathSegments(path)
                    .build()

                Either.asOk(url)
            }
        }

    companion object {
        private const val UseLocalhost: Boolean = false

        const val LocalHost: String = "localhost"
        const val LocalPort: Int = 3000
    }
}
