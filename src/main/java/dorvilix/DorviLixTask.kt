/*
 * Polls a loaded WebView for reader content by evaluating a script again and again and parsing its
 * JSON result. Control cycles through runScript, then ParseJsonAction on a worker thread, then
 * waitForResult, which either stops, reports failure, or waits and calls runScript again.
 * remaining counts the evaluations left, waiting blocks overlapping runs, and finished stops new
 * runs and listener calls.
 */
package dorvilix

import android.os.Bundle
import android.webkit.WebView
import app.content2.ContentChecks
import app.content2.ReaderDetail
import app.content2.WebsiteJsResponse
import app.timing.StepTimer
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import handler.WorkerHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter

class DorviLixTask(private val webView: WebView, private val url: String) {
    internal var script: WebsiteJsResponse? = null
    /**
     * Set before the first runScript. Each run decrements it first, so a value of 3 gives three
     * evaluations before waitForResult reports failure at 0.
     */
    var remaining = 0
    var loadListener: ((detail: ReaderDetail?) -> Unit)? = null
    var detail: ReaderDetail? = null
    var finished = false
    val tag = "DorviLixTask"
    val bundle = Bundle()
    /**
     * True from the start of a run until the pause after it ends, so a second runScript call in
     * between returns at once.
     */
    internal val waiting = AtomicBoolean(false)
    val logger = StepTimer(tag).also { it.start() }

    /**
     * Seconds between attempts, with a default of 1. It is raised to at least 1, so the retry
     * pause is never under one second.
     */
    private object WaitingConfig : () -> Int {
        override fun invoke(): Int {
            return ConfigUtil.getIntOrDefault(
                (AppHelper.getApplication())
                , "reader.h5_waiting", 1).coerceAtLeast(1)
        }
    }

    private object MaxWaitingConfig : () -> Int {
        override fun invoke(): Int {
            return ConfigUtil.getIntOrDefault(
                (AppHelper.getApplication())
                , "reader.h5_max_waiting", 30 )
        }

    }

    fun runScript() {
        if (waiting.get()) return
        detail?.let {
            if (ContentChecks.isEpisodeCollection(it)) {
                // 已经获取到
                return
            }
        }
        remaining--
        waiting.set(true)

        if (finished) return
        // Without script data nothing is evaluated and no later waitForResult is triggered, so the
        // loop ends here.
        val data = script?.data ?: return
        logger.recordStep("before js")
        // The script's result is parsed off the main thread.
        webView.evaluateJavascript(data) { result -> WorkerHelper.runInBackground(ParseJsonAction(this, result)) }
    }

    fun sendEvent() {
        // hasSuccessBefore is process-wide, so the preference is read and written at most once per
        // process. "first" marks the first success ever stored.
        if (bundle.getBoolean("is_success") && hasSuccessBefore == null) {
            if (!PrefsUtil.getBoolean("DorviLixTaskSuccessBefore")) {
                bundle.putBoolean("first", true)
            }
            PrefsUtil.putBoolean("DorviLixTaskSuccessBefore", true)
            hasSuccessBefore = true
        }
        // count carries the attempts left, for example 2 when the first of three attempts
        // succeeds.
        bundle.putInt("count", remaining)
        bundle.putInt("waiting", getWaitingSeconds())
        bundle.putString("click_url", url)
        val builder = EventReporter.EventBuilder(tag)
        builder.broadcast = true
        builder.buildBundle(bundle)
    }

    companion object {
        var hasSuccessBefore: Boolean? = null
        internal val waitingSeconds by lazy(WaitingConfig)
        val maxWaiting by lazy(MaxWaitingConfig)

        @JvmStatic
        fun getWaitingSeconds(): Int = waitingSeconds
    }

    fun waitForResult() {
        val detail = this@DorviLixTask.detail
        if (detail != null && ContentChecks.isEpisodeCollection(detail)) {
            logger.recordStep("success")
            logger.stop()
            return
        }
        // task already finished
        if (finished) return
        // Out of attempts: a detail with images but no episode collection is kept, while a missing
        // or image-less one is cleared and reported as null.
        if (remaining <= 0) {
            waiting.set(false)
            if (detail == null || ContentChecks.isImagesEmpty(detail)) {
                val alreadyFinish = finished
                this@DorviLixTask.detail = null
                if (!alreadyFinish) {
                    WorkerHelper.runOnMainThread(NotifyResultAction(this, null))
                }
            }
            logger.recordStep( "failed")
            logger.stop()
            bundle.putLong("duration", logger.elapsedMillis())
            sendEvent()
            return
        }
        WorkerHelper.mainSuspend {
            RemainingLogAction(this@DorviLixTask)
            // A setting of 1 gives a 1000 ms pause. waiting is cleared afterwards so that
            // runScript's guard lets the next run through.
            delay(getWaitingSeconds() * 1000L)
            waiting.set(false)
            if (finished) return@mainSuspend
            runScript()
        }
    }

    class RemainingLogAction(private val task: DorviLixTask) : () -> String {
        override fun invoke(): String {
            return "waiting: remain(${task.remaining})"

        }

    }
}
