/*
 * Runs a queue that prefetches images through the Fresco pipeline one at a time on the decode
 * worker. URLs waiting to load sit in failedUrls. Each round takes URLs from the front, moves any
 * already in the disk cache to loadedUrls, then fetches the first uncached one at low priority. It
 * suspends until a SafeResumeCallback fires from either the request listener or the timeout. The
 * URL then goes to loadedUrls or back to the end of failedUrls, and the round clears scheduleJob
 * and schedules the next round, which waits first.
 */
package preload

import android.net.Uri
import app.util2.AppHelper
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder
import handler.WorkerHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import app.error.ActionWorker
import java.util.concurrent.atomic.AtomicBoolean

object CartoonImagePrefectController {

    /**
     * Read from config once, on first use, with a default of 1; passed to AppHelper.isInPercentage
     * to decide whether start and end events are reported.
     */
    val reportPercent by lazy({ app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "reader.image_preload_report_percent", 1) })

    val decodeThrottle = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

    /**
     * URLs whose fetch is in progress; resultModelPreloadCoroutine checks it so a URL in flight is
     * not queued again.
     */
    val loadingUrls = mutableListOf<String>()

    /**
     * URLs fetched here or found in the disk cache; the shown code only ever adds to it.
     */
    val loadedUrls = mutableListOf<String>()

    /**
     * Used as the waiting queue: new URLs and URLs whose fetch did not succeed are appended, and
     * scheduleNextTask takes from the front.
     */
    val failedUrls = mutableListOf<String>()

    /**
     * Non-null while a round is pending or running, so a second call does not start another round
     * alongside it.
     */
    private var scheduleJob: Job? = null

    /**
     * Makes the queue start message reach the debug log only on the first fetch for the lifetime
     * of this object.
     */
    private var loggedStart = false

    @JvmStatic
    fun scheduleNextTask(waitingFirst: Boolean) {
        // A non-positive waiting ratio turns preloading off entirely.
        if (PreloadConfig.waitingRatio <= 0) return
        if (scheduleJob != null) return

        scheduleJob = decodeThrottle.launch {
            // After a completed fetch the round waits through PreloadUtil.waiting with the ratio;
            // a fresh request from resultModelPreloadCoroutine waits only 200 ms.
            if (waitingFirst) {
                PreloadUtil.waiting(PreloadConfig.waitingRatio)
            } else {
                delay(200)
            }

            // When preloading is not allowed now, the round ends with the guard cleared, and
            // nothing restarts it until scheduleNextTask is called again.
            if (!PreloadUtil.canPreload()) {
                CannotPreloadLog
                scheduleJob = null
                return@launch
            }

            var url : String?

            // take waiting urls until one is not in the disk cache yet
            while (true) {
                // For example, with queue [a, b] where a is already on disk, a moves to loadedUrls
                // and b is fetched.
                url = failedUrls.removeFirstOrNull()
                if (url == null || !Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url))) {
                    break
                }
                loadedUrls.add(url)
            }

            // The queue ran empty, so clear the guard and let the next call start a new round.
            if (url == null) {
                scheduleJob = null
                NoWaitingUrlLog
                return@launch
            }

            StartPreloadLog

            if (!loggedStart) {
                app.diagnostics2.DebugLog.d("CartoonImagePrefectController", StartPreloadQueueLog)
                loggedStart = true
            }

            val uri = Uri.parse(url)

            val task = PreloadTask(uri)
            // Marked as loading before the fetch so the same URL is not queued again while in
            // flight.
            loadingUrls += url

            // Resumes with true on success, or false on failure, cancellation or timeout; only the
            // first of these takes effect.
            val success = suspendCancellableCoroutine { continuation: CancellableContinuation<Boolean> ->
                val startTick = System.currentTimeMillis()

                val safeResume = SafeResumeCallback(task, startTick, continuation)

                // Starts the timeout alongside the fetch; after the task's 30000 ms it calls
                // safeResume with false, which does nothing if the fetch has already ended.
                WorkerHelper.postSuspend { task.timeoutCoroutine(safeResume) }

                val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setRequestPriority(Priority.LOW)
                    .build()

                if (AppHelper.isInPercentage(reportPercent)) {
                    mobi.renvitec.common.event.EventReporter.reportSimple("ImagePreloadStart")
                }

                app.diagnostics2.DebugLog.d("CartoonImagePrefectController", PreloadStartLog(task))

                // ImageRequestCallback receives the pipeline's request events and passes the
                // outcome to safeResume.
                Fresco.getImagePipeline().fetchEncodedImage(
                    imageRequest,
                    CallerThreadExecutor.getInstance(),
                    ImageRequestCallback(safeResume, task)
                )
            }

            loadingUrls.remove(url)
            if (success) {
                loadedUrls.add(url)
            } else {
                failedUrls.add(url)
            }
            // Cleared before the recursive call, because otherwise the guard at the top would
            // return at once and the chain would stop.
            scheduleJob = null
            scheduleNextTask(true)
        }
    }

    /**
     * 单个加载任务
     */
    class PreloadTask(val uri: Uri) {
        /**
         * Flipped once by SafeResumeCallback so the fetch result and the timeout cannot both
         * resume the continuation.
         */
        val finished = AtomicBoolean(false)

        /**
         * Fixed at 30 seconds and read by timeoutCoroutine.
         */
        val timeoutMillis = 30000L
    }
}
