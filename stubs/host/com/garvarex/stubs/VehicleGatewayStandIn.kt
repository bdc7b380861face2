/*
 * Stand-in for the vehicle gateway (VG), a device on the vehicle's network: answers
 * sdk/vehicle_info with the "vehicle" readings of the device record, which may change while the
 * app runs, with the HTTP status in the readings' "status" (200 when absent). It serves on this
 * machine; the app finds it through the JVM property garvarex.vgHost.
 */
package com.garvarex.stubs

import com.garvarex.mdm.launcher.lockeddriving.vg.StaticVgEndpointProvider
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class VehicleGatewayStandIn(private val record: DeviceRecord) : AutoCloseable {
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.requestUrl!!.encodedPath == "/sdk/vehicle_info" -> record.snapshot().getJSONObject("vehicle").let {
                    MockResponse().setResponseCode(it.optInt("status", 200)).setHeader("Content-Type", "application/json")
                        .setBody(it.toString())
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    fun start(): VehicleGatewayStandIn = apply {
        server.start(InetAddress.getByName(StaticVgEndpointProvider.Host), StaticVgEndpointProvider.Port)
    }

    override fun close() = server.shutdown()
}
