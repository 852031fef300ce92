/*
 * Sends one GET with an OkHttp client whose event listener is the EventTracker cache. About 100 ms
 * later it passes the collected lines, joined into one string, to the callback on the main
 * handler, on success and failure alike.
 */
package app.netcheck

import app.http.events.EventTracker
import handler.MainThread
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class NetRequest(private val tag: String, private val url: String) {

    @JvmField
    val cache = EventTracker(description = tag)

    /**
     * The client is built once and reused, so every call from this instance reports to the same
     * cache.
     */
    private val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.eventListenerFactory { cache }
        return@lazy builder.build()
    }

    fun fetchBody(callback: (String) -> Unit) {
        // Clearing first keeps lines from an earlier fetch out of this report.
        cache.lines.clear()
        val builder = Request.Builder().apply {
            url(this@NetRequest.url)
            method("GET", null)
        }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log(tag) { "onFailure $e" }
                MainThread.mainHandler.postDelayed({
                    callback(cache.lines.joinToString())
                }, 100)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read only for logging.
                val data = response.body?.string()
                log(tag) { "onResponse: $data" }
                MainThread.mainHandler.postDelayed({
                    callback(cache.lines.joinToString())
                }, 100)
            }
        })
    }
}
