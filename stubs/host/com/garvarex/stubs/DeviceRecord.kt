/*
 * The JSON device record that the backend and vehicle gateway stand-ins serve from: the device's
 * GraphQL data, the vehicle's readings, the installed apps and the sign-in credentials. It is read
 * from a file the user can edit; an edit made while the app runs is picked up on the next request.
 */
package com.garvarex.stubs

import java.io.File
import org.json.JSONObject

class DeviceRecord(private val file: File) {
    private var lastModified = 0L
    private var json = JSONObject()
    private val listeners = mutableListOf<() -> Unit>()

    /**
     * Bumped on every change; GraphQL answers depend on it.
     */
    var version = 0
        private set

    init {
        reloadIfChanged()
    }

    @Synchronized
    fun snapshot(): JSONObject {
        reloadIfChanged()
        return JSONObject(json.toString())
    }

    /**
     * Changes the record (and its file) as a user editing it would.
     */
    fun update(change: JSONObject.() -> Unit) {
        synchronized(this) {
            reloadIfChanged()
            json.change()
            file.writeText(json.toString(2))
            lastModified = file.lastModified()
            version++
        }
        listeners.forEach { it() }
    }

    fun onChange(listener: () -> Unit) {
        listeners += listener
    }

    private fun reloadIfChanged() {
        val modified = file.lastModified()
        if (modified == lastModified) return
        json = JSONObject(file.readText())
        lastModified = modified
        if (version++ > 0) listeners.forEach { it() }
    }

    companion object {
        /**
         * A fresh copy of a record file, so the original stays as it is.
         */
        fun copyOf(source: File): DeviceRecord {
            val copy = File.createTempFile("device-record", ".json").apply { deleteOnExit() }
            source.copyTo(copy, overwrite = true)
            return DeviceRecord(copy)
        }
    }
}
