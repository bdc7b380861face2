/*
 * Groups shared constants by concern: endpoint paths, GraphQL retry and throttle settings,
 * persistence keys, HTTP headers, middleware attribute names, the cookie refresh buffer and text
 * line limits. The nested objects only act as namespaces. Every member is a compile-time constant
 * except csrfKey and Buffer.
 */
package com.garvarex.shared

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

object Const {
    object URI {
        const val AuthRemoteSupportPin = "r/auth/signin_remote_support_pin"
        const val AuthDriver = "r/auth/signin_driver"
        const val AuthMdmDevice = "r/auth/signin_mdm_device"
        const val AuthEmmDevice = "r/auth/signin_enrolled_device"
        const val Csrf = "r/auth/csrf"
        const val GraphQL = "r/graphql"
        const val Invalidation = "graphql"
        const val InvalidationOrigin = "https://cloud.fleetapp.example"
    }

    object GQL {
        const val OperationPrefix = "MEM"
        const val DefaultRetries = 2
        const val DefaultThrottleMs = 5000L
        const val RetryDelayMs = 5000L
    }

    object Persistence {
        /**
         * Builds one key per principal, so "p1" maps to "CSRF_KEY_p1" and tokens for different
         * principals never overwrite each other.
         */
        fun csrfKey(principal: String) = "CSRF_KEY_$principal"

        const val RegionalHostKey = "RegionalHostKey"
        const val AccessibilityServiceDisclosurePersistenceKey = "isAccessibilityServiceDisclosureConfirmed"
    }

    object Header {
        const val Host = "Host"
        const val JsonContent = "application/json; charset=utf-8"
        const val CsrfToken = "X-Csrf-Token"
    }

    object Middleware {
        const val StoreDepSet = "storeDepSet"
        const val DepSetToken = "depSetToken"
        const val RequestId = "requestId"
        const val MobileAppId = "mobileAppId"
        const val GqlError = "gqlError"
        /**
         * The backslashes escape Kotlin string templates, so $token reaches the GraphQL server
         * literally.
         */
        const val InvalidationQuery = "query ComputationToken(\$token:string!){computation(token:\$token){invalidated}}"
    }

    object CookieRefresh {
        val Buffer: Duration = 15.days
    }

    object MaxLines {
        const val Single = 1
        const val Double = 2
    }
}
