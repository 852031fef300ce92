package app.splash

import android.os.Bundle
import contribution.aitool.DialogResultCallback
import app.core2.ResultHandler
import app.net.request.RequestBuilder
import app.diagnostics2.EventTimer
import kotlinx.coroutines.delay

suspend internal fun scheduleNextSplashCoroutine() {
    // Waits ten seconds, then requests /api/splash/index with a duration timer.
    delay(10000L)
    val resultHandler = ResultHandler.CHAT_CONFIG
    val bundle: Bundle = androidx.core.os.bundleOf("vendor" to "content")
    val timer = EventTimer("SplashAdDurationTrack", bundle, 100L)
    timer.start()
    val request = RequestBuilder.Options()
        .execute("GET", "/api/splash/index", AdResponse::class.java)
    // Both listeners share one bundle and timer, so success and response handling report against
    // the same timing.
    request.successListener = LoginHostActivity(
        resultHandler,
        bundle,
        timer
    )
    request.responseListener = DialogResultCallback(resultHandler, bundle, timer, 1)
}

object ScheduleNextSplashLog : Function0<String> {
    override fun invoke(): String {
        return "scheduleNextSplash"
    }

}
