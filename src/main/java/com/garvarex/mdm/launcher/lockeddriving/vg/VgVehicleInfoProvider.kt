/*
 * Polls the VG over HTTP for vehicle info and turns its speed into a flow of miles per hour. Each
 * run asks VgEndpointProvider for the vehicle info url, makes a GET request, decodes the body as
 * VehicleInfo and converts milliknots to mph. Every throwable is caught, so a failed poll yields 0
 * instead of throwing.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg

import com.garvarex.mdm.launcher.Event
import com.garvarex.mdm.launcher.hiltmodules.VgHttpClient
import com.garvarex.shared.isNetworkException
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.repeatWithDelay
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class VgVehicleInfoProvider @Inject constructor(
    @VgHttpClient private val httpClient: OkHttpClient,
    private val vgEndpointProvider: VgEndpointProvider,
) : VehicleInfoProvider {

    // Set after a successful response from the VG, cleared when a request fails
    private var vgConnected: Boolean = false

    override val speedMph: Flow<Double> = repeatWithDelay(SpeedPollingInterval) {
        // execute() blocks its thread, so the request runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            // On failure the speed stays 0
            var mph = 0.0

            // The try yields null on success or the caught throwable, so errors are handled in one
            // place below.
            val err: Throwable? = try {
                val url = vgEndpointProvider
                    .url(VehicleInfoPath)
                    .okOrNull()

                // When okOrNull gives no url, no request is made and the poll yields 0 without
                // counting as an error.
                if (url != null) {
                    val request = Request.Builder()
                        .url(url)
                        .method("GET", body = null)
                        .build()

                    val response = httpClient
                        .newCall(request)
                        .execute()

                    // A non-2xx response is not treated as an error: speed stays 0 and vgConnected
                    // keeps its prior value. For example, 50000 milliknots times MilliknotsToMph
                    // gives about 57.54 mph.
                    if (response.isSuccessful) {
                        response.body
                            ?.string()
                            ?.let { mph = Json.decodeFromString<VehicleInfo>(it).speedMilliknots * MilliknotsToMph }

                        vgConnected = true
                    }
                    response.close()
                }
                null
            } catch (e: Throwable) {
                e
            }

            if (err != null) {
                vgConnected = false

                // We are not connected to the Vehicle Gateway, log a noticeable error for
                // monitoring only if the connection loss is not caused by a network error
                if (!err.isNetworkException) {
                    Monitoring.incr(Event.vg_client(Monitoring.Result.Failure))
                    Timber.e(err, "Failed to fetch vehicle info from the VG: ${err.message}")
                }
            }

            mph
        }
    }

    companion object {
        // Milliknots to miles per hour
        const val MilliknotsToMph = 0.0011507794480235397
        const val VehicleInfoPath = "sdk/vehicle_info"
        val SpeedPollingInterval = 10.seconds
    }
}
