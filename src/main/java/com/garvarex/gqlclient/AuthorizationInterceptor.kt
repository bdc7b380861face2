/*
 * Adds a CSRF token header to each request that passes through. The token is read from persistence
 * under a key built from the principal. If that read fails or returns null,
 * alternativeCsrfRetriever supplies the token instead.
 */
package com.garvarex.gqlclient

import com.garvarex.securepersistence.Persistence
import com.garvarex.shared.Const
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(
    private val principal: String,
    private val persistence: Persistence,
    private val alternativeCsrfRetriever: () -> String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // runCatching also catches errors thrown by persistence.get itself, not only the null
        // case.
        val csrfToken = runCatching {
            persistence.get(Const.Persistence.csrfKey(principal), null) ?: throw PersistenceException(
                "Failed to read CSRF token for principal `$principal` from secure preferences"
            )
        }.getOrElse {
            alternativeCsrfRetriever()
        }

        return chain.proceed(
            originalRequest.newBuilder()
                .addHeader(Const.Header.CsrfToken, csrfToken)
                .build()
        )
    }
}
