package preload

import app.diagnostics2.safeResume
import app.util2.AppHelper
import kotlinx.coroutines.CancellableContinuation
import mobi.renvitec.common.event.EventReporter

/**
 * Ends one prefetch task exactly once. The first caller, either the request listener or the
 * timeout, logs the duration and result, may report an event named after the message, and resumes
 * the suspended fetch with the success flag. Later calls return at once.
 */
class SafeResumeCallback(
    val task: CartoonImagePrefectController.PreloadTask,
    val startTick : Long,
    val continuation : CancellableContinuation<Boolean>
) : (Boolean, String) -> Unit {

    override operator fun invoke(success: Boolean, msg: String) {
        if (!task.finished.compareAndSet(false, true)) {
            return
        }

        app.diagnostics2.DebugLog.d("CartoonImagePrefectController", PreloadEndLog(startTick, task, msg))

        if (AppHelper.isInPercentage(CartoonImagePrefectController.reportPercent)) {
            // The event name follows the message, so "timeout" gives "timeoutImagePreload";
            // duration is in milliseconds.
            val event = EventReporter.Event(msg + "ImagePreload")
            event.put("duration", System.currentTimeMillis() - startTick)
            event.send()
        }

        val value = success
        continuation.safeResume(value)
    }
}
