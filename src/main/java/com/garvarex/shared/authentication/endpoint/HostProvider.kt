/*
 * Contract for reading and replacing a host name, plus the US production host constant.
 */
package com.garvarex.shared.authentication.endpoint

import com.garvarex.shared.Either

interface HostProvider {
    suspend fun get(): String?
    suspend fun set(host: String): Either<Unit, Unit>
}

const val UsProductionHost: String = "prod-cloudserverproxy.cloud.example"
