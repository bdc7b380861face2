/*
 * Contract for turning a path into a full HttpUrl, with Err(Unit) on failure.
 */
package com.garvarex.shared.authentication.endpoint

import com.garvarex.shared.Either
import okhttp3.HttpUrl

interface EndpointProvider {
    suspend fun url(path: String): Either<HttpUrl, Unit>
}
