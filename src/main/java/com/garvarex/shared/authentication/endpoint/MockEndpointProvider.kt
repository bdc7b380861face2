/*
 * Endpoint provider that resolves every path against a fixed base URL and always succeeds.
 */
package com.garvarex.shared.authentication.endpoint

import com.garvarex.shared.Either
import okhttp3.HttpUrl

open class MockEndpointProvider(private val baseUrl: HttpUrl) : EndpointProvider {

    override suspend fun url(path: String): Either<HttpUrl, Unit> {
        // addPathSegments splits on slashes, so "a/b" becomes two segments.
        val url = baseUrl.newBuilder()
            .addPathSegments(path)
            .build()

        return Either.asOk(url)
    }
}
