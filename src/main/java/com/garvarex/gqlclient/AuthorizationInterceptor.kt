package com.garvarex.gqlclient

import com.garvarex.securepersistence.Persistence
import com.garvarex.shared.Const
import com.garvarex.shared.Either
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(
    private val principal: String,
    private val persistence: Persistence,
    private val alternativeCsrfRetriever: () -> String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // A missing token becomes an exception, so it takes the same fallback as a failed read.
        val csrfToken = Result.runCatching {
            persistence.get(Const.Persistence.csrfKey(principal), null) ?: throw PersistenceException(
                "Failed to read CSRF token for principal `$principal` from secure preferences"
            )
        }.fold(
            {
                Either.Ok(it)
            },
            {
                // The fallback retriever runs only when the secure read fails or returns null.
                Either.Ok(alternativeCsrfRetriever())
            }
        ).okOrNull() ?: ""

        // The header is always added, even when the token is an empty string.
        return chain.proceed(
            originalRequest.newBuilder()
                .addHeader("X-Csrf-Token", csrfToken)
                .build()
        )
    }
}
