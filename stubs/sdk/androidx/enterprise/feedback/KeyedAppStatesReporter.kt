/*
 * Stand-in for androidx.enterprise:enterprise-feedback (not served). On a device the states go to
 * the device policy controller, which hands them to the EMM server. Here they are posted as JSON
 * to the URL in the JVM property enterprise.feedback.url (a server on this machine); without it
 * there is no device policy controller and the callback gets an error.
 */
package androidx.enterprise.feedback

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

abstract class KeyedAppStatesReporter {
    abstract fun setStatesImmediate(states: Collection<KeyedAppState>, callback: KeyedAppStatesCallback?)

    private class HttpReporter(private val packageName: String) : KeyedAppStatesReporter() {
        override fun setStatesImmediate(states: Collection<KeyedAppState>, callback: KeyedAppStatesCallback?) {
            thread(name = "keyed-app-states") {
                val error = try {
                    val url = System.getProperty("enterprise.feedback.url")
                        ?: throw IllegalStateException("No device policy controller")
                    val body = JSONObject()
                        .put("packageName", packageName)
                        .put("states", JSONArray(states.map { JSONObject().put("key", it.key).put("message", it.message) }))
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                    val code = connection.responseCode
                    connection.disconnect()
                    if (code !in 200..299) IllegalStateException("Feedback refused: $code") else null
                } catch (e: Exception) {
                    e
                }
                callback?.onResult(
                    if (error == null) KeyedAppStatesCallback.STATUS_SUCCESS else KeyedAppStatesCallback.STATUS_UNKNOWN_ERROR,
                    error,
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): KeyedAppStatesReporter = HttpReporter(context.packageName)
    }
}
