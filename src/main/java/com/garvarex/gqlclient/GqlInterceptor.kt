/*
 * Reshapes GraphQL traffic for a middleware. Requests keep only query and variables and gain an
 * extensions object with a StoreDepSet flag and the app's package name. Replies with status 200
 * become data taken from output, plus extensions carrying DepSetToken, the error and RequestId
 * from metadata. A 401 reply with body "csrf" throws CsrfException, and bodies that fail to parse
 * pass through unchanged.
 */
package com.garvarex.gqlclient

import com.garvarex.shared.Const
import com.garvarex.shared.environment.PackageInfoProvider
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal class GqlInterceptor(private val packageInfoProvider: PackageInfoProvider) : Interceptor {
    @Throws(CsrfException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // JSONObject.get throws JSONException when query or variables is absent. Such a body, like
        // unparsable text or no body at all, leaves the original request in place.
        val newRequest = originalRequest.body.string()?.let { body ->
            try {
                val json = JSONObject(body)
                val newJSONObject = JSONObject(
                    mapOf(
                        "query" to json.get("query"),
                        "variables" to json.get("variables"),
                        "extensions" to mapOf(
                            Const.Middleware.StoreDepSet to true,
                            Const.Middleware.MobileAppId to packageInfoProvider.packageName

                        )
                    )
                )

                val newRequestJson = newJSONObject.toString()
                // post() also sets the method to POST, whatever the original method was.
                originalRequest.newBuilder().post(newRequestJson.toRequestBody()).build()
            } catch (e: JSONException) {
                Timber.e("Error parsing request JSON", e)
                originalRequest
            }
        } ?: originalRequest

        val response = chain.proceed(newRequest)
        // A reply with no body is returned untouched, before any CSRF check.
        val responseBodyString = response.body?.string() ?: return response
        // Reading used up the body, so a response passed on as it is carries a copy of it.
        fun passedOn() = response.newBuilder().body(responseBodyString.toResponseBody(response.body?.contentType())).build()

        // For example, a 401 with body " csrf\n" trims to "csrf" and throws, while a 401 with any
        // other body is passed on.
        val csrfRejected = response.code == 401 && responseBodyString.trim() == "csrf" // csrf invalid or expired, fetch a new token
        if (csrfRejected) {
            throw CsrfException("Csrf token invalid or expired, fetch a new token")
        }

        return if (response.code == 200) {
            try {
                val responseJson = JSONObject(responseBodyString)
                // A missing metadata object throws and ends in passedOn(); keys missing inside it
                // give empty strings, not null.
                val requestId = responseJson.getJSONObject("metadata").optString(Const.Middleware.RequestId)
                val depSetToken = responseJson.getJSONObject("metadata").optString(Const.Middleware.DepSetToken)
                // optString yields an empty string for an absent error, and ifEmpty below turns
                // that into null, so extensions then carries no error text.
                val gqlError = responseJson.optString("error")
                val newJSONObject = mapOf(
                    "data" to responseJson.opt("output"),
                    "extensions" to mapOf(
                        Const.Middleware.DepSetToken to depSetToken,
                        Const.Middleware.GqlError to gqlError.ifEmpty { null },
                        Const.Middleware.RequestId to requestId
                    )
                )
                val newResponseJson = JSONObject(newJSONObject).toString()
                response.newBuilder()
                    .body(newResponseJson.toResponseBody())
                    .build()
            } catch (e: JSONException) {
                Timber.e("Error parsing response JSON", e)
                passedOn()
            }
        } else {
            passedOn()
        }
    }
}
