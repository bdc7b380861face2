package com.garvarex.mdm.launcher.lockeddriving.vg

import com.garvarex.shared.Either
import javax.inject.Inject
import kotlin.Unit
import okhttp3.HttpUrl

/**
 * Always returns an ok result: host and port are fixed for the run, over plain http, so building
 * the url cannot fail for a valid host.
 */
class StaticVgEndpointProvider @Inject constructor() : VgEndpointProvider {

    companion object {
        /**
         * The JVM property garvarex.vgHost replaces the default host, e.g. with a VG stand-in on
         * this machine.
         */
        val Host: String = System.getProperty("garvarex.vgHost") ?: "192.168.42.1"
        const val Port = 2019
    }

    override suspend fun url(path: String): Either<HttpUrl, Unit> =
        Either.asOk(
            HttpUrl.Builder()
                .scheme("http")
                .host(Host)
                .port(Port)
                .addPathSegments(path)
                .build(),
        )
}
