/*
 * Logs at most one success and one failure per description to AppQualityLogger for the whole
 * process, using keys stored in AdUrlRequester.loggedKeys. The body is read on the OkHttp thread,
 * and the key check and logging happen on the main thread.
 */
package app.ad.tracking

import handler.WorkerHelper
import java.io.IOException
import mobi.renvitec.module.base.sensors.AppQualityLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class QualityLoggingCallback(private val description: String, private val url: String) :
    Callback {
    fun logQuality(message: String) {
        // Descriptions in the configured exclusion list are never logged.
        if (description in AdUrlRequester.apiLogExcludes) {
            return
        }
        AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
            bizType = "OpenRTB.url"
            this.message = message
            description = this@QualityLoggingCallback.description
        })
    }

    override fun onFailure(call: Call, e: IOException) {
        WorkerHelper.runOnMainThread {
            val key = "$description/Failed"
            // The failure key is recorded before logging, so later failures for this description
            // are skipped.
            if (!AdUrlRequester.loggedKeys.contains(key)) {
                AdUrlRequester.loggedKeys.add(key)
                logQuality("onFailure($url): $e")
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Reading the body closes the response; a missing body or any read error gives null.
        val body = try {
            response.use { it.body!!.string() }
        } catch (e: Throwable) {
            null
        }
        WorkerHelper.runOnMainThread {
            val key = "$description/Success"
            if (!AdUrlRequester.loggedKeys.contains(key)) {
                // When the body is null, body!! throws and the key is not added, so a later
                // success for this description can still be logged.
                try {
                    logQuality("onResponse($url): ${body!!}")
                    AdUrlRequester.loggedKeys.add(key)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
