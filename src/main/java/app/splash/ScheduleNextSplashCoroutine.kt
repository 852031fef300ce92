/*
 * After a 10 s delay, requests the next splash item from /api/splash/index and passes a successful
 * response to SplashItemLoader.onSplashResult with save set to true. An EventTimer tagged with
 * vendor "content" measures the request. On success, its Bundle gets is_success and the timer is
 * stopped.
 */
package app.splash

import android.os.Bundle
import contribution.aitool.DialogResultCallback
import app.util2.ApiRequests
import app.net.request.RequestBuilder
import app.diagnostics2.EventTimer
import kotlinx.coroutines.delay

suspend internal fun scheduleNextSplashCoroutine() {
    delay(10000L)
    // The next splash item is handed to the loader and saved to the cache.
    val resultHandler = ApiRequests.ResponseListener<AdResponse> { response, _, _ ->
        SplashItemLoader.onSplashResult(response, true)
    }
    val bundle: Bundle = androidx.core.os.bundleOf("vendor" to "content")
    val timer = EventTimer("SplashAdDurationTrack", bundle, 100L)
    timer.start()
    val request = RequestBuilder.Options()
        .execute("GET", "/api/splash/index", AdResponse::class.java)
    request.successListener = RequestBuilder.ItemListener { response ->
        resultHandler.onResponse(response, 0, null)
        // The flag goes into the same Bundle object the timer was given, and it is written before
        // stop() is called.
        bundle.putBoolean("is_success", true)
        timer.stop()
    }
    @Suppress("UNCHECKED_CAST")
    request.responseListener =
        DialogResultCallback(resultHandler, bundle, timer, 1) as ApiRequests.ResponseListener<AdResponse>
}

object ScheduleNextSplashLog : Function0<String> {
    override fun invoke(): String {
        return "scheduleNextSplash"
    }

}
