/*
 * Runs a network diagnosis screen. A start, either from the button or from an auto_start=1 query
 * parameter on the launch Uri, installs callbacks on the shared NetworkDiagnoser, queues and
 * counts three tasks, then schedules each one through TimeoutScheduler. The progress and result
 * callbacks drive this page's views. The result callback puts a snapshot of network state at the
 * front of logLines, and EventBus LogPayload events add lines at the end; those lines become the
 * report text. onDestroy swaps every callback for a no-op and calls finishCallback, so a late
 * result never reaches a destroyed page.
 */
package mobi.renvitec.detector

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.core2.UserManager
import app.error.ErrorLogger
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.SafeExecutor
import app.ui.popup.ToastCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.routing.ExtendRouteHelper
import mobi.renvitec.common.network.NetworkStatus
import app.http.events.LogPayload
import handler.WorkerHelper
import network.verify.ResponseVerify
import app.netcheck.NetInfoTask
import app.netcheck.TimeoutScheduler
import app.netcheck.UserInfoTask
import network.apicheck.ApiPathDetector
import app.callbacks4.TelemetryReporter
import debug.ToonDns
import app.diagnose.DiagnoseFinishedMessage
import app.diagnose.DiagnoseLogUploader
import app.diagnose.NetworkLongClickListener
import app.diagnostics2.ApiNetworkQualityReporter
import app.diagnose2.ConfigInfoLogger
import app.diagnose2.NetworkDiagnoser
import android.content.ClipData
import android.content.ClipboardManager
import belnotra.BasePageActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("DEPRECATION")
class MTNetworkDetectorActivity : belnotra.BasePageActivity() {

    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val STATE_IDLE = 0
    }

    private var startButton: TextView? = null
    private var statusText: TextView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Receives the path of every diagnose log saved through NetworkDiagnoser.fileListener.
     */
    private val reporter = DiagnoseLogUploader()

    /**
     * Set true by the first startDiagnosis call and set back to false nowhere in this class, so
     * each instance runs at most one diagnosis.
     */
    private var isRunning = false
    /**
     * Both flags are true only when the matching query parameter is exactly "1". A missing Uri or
     * parameter leaves them false.
     */
    private var autoStart = false
    private var fromSetting = false
    private var promptText: TextView? = null
    private var resultText: TextView? = null
    private var errorCodeText: TextView? = null


    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "网络检测页面"
        return pageInfo
    }

    /**
     * When result is null, the body is every log line joined with a blank line between each.
     */
    private fun sendReport(result: String?) {
        val i = Intent(Intent.ACTION_SENDTO)
        // With ACTION_SENDTO, a bare mailto: Uri limits the chooser to email apps.
        i.data = Uri.parse("mailto:")
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example")
        )
        i.putExtra(
            Intent.EXTRA_SUBJECT,
            "network result report from(${UserManager.getUserId()}, ${AppHelper.getVersionName()}, ${LanguageManager.getCurrentLanguage()})"
        )
        // The clipboard is filled before the activity starts, so the text can still be pasted when
        // no email app handles the intent.
        val text = result ?: this.logLines.joinToString("\n\n")
        // copies the report text to the clipboard
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))
        ToastCompat.showShort("the result is copied to clipboard")
        i.putExtra(Intent.EXTRA_TEXT, text)
        // startActivity throws when no app matches; the error is reported and the page stays open.
        try {
            startActivity(i)
        } catch (e: Throwable) {
            ErrorLogger.report(e)
        }
    }

    private val logLines = mutableListOf<String>()

    /**
     * Shows the joined log in the scrollable TextView and returns true. It returns false and
     * changes nothing when logLines is empty.
     */
    fun showLogInfo(): Boolean {
        val log = this.logLines.joinToString("\n\n")
        if (log.isNotEmpty()) {
            val info = findViewById<TextView>(R.id.bth)
            info.visibility = View.VISIBLE
            info.movementMethod = ScrollingMovementMethod()
            info.text = log
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.du)

        val start = findViewById<TextView>(R.id.cga)
        start.text = getString(R.string.z4)
        start.setVisibility(View.VISIBLE)
        start.setOnClickListener {
            startDiagnosis()
        }
        startButton = start

        val s_progress = findViewById<ProgressBar>(R.id.bp5)
        s_progress.visibility = View.GONE
        progressBar = s_progress

        val s_status = findViewById<TextView>(R.id.coh)
        s_status.text = getString(R.string.z5)
        statusText = s_status

        val s_prompt = findViewById<TextView>(R.id.cmv)
        // The z9 string is a format pattern that receives the bcr string as its argument.
        s_prompt.text = getString(R.string.z9).format(getString(R.string.bcr))
        promptText = s_prompt

        val result = findViewById<TextView>(R.id.cmw)
        resultText = result

        val errorCode = findViewById<TextView>(R.id.cjj)
        errorCode.visibility = View.GONE
        errorCodeText = errorCode

        autoStart = intent.data?.getQueryParameter("auto_start") == "1"
        fromSetting = intent.data?.getQueryParameter("from_setting") == "1"

        if (autoStart) {
            val params = JSONObject().apply {
                put("desc", "auto start")
            }
            // Only the auto-start path calls doStartDiagnosis, passing a JSON object whose desc is
            // "auto start".
            NetworkDiagnoser.doStartDiagnosis(null, params, null, this, false)
            startDiagnosis()
            // The EventBus subscription for LogPayload is made only here, so log lines from events
            // are gathered only on auto start. lifecycleScope drops the delayed toast if the page
            // is destroyed first.
            lifecycleScope.launch {
                // The isRegistered check prevents a second registration, which EventBus rejects.
                if (!EventBus.getDefault().isRegistered(this@MTNetworkDetectorActivity)
                    && this@MTNetworkDetectorActivity.autoStart) {
                    EventBus.getDefault().register(this@MTNetworkDetectorActivity)
                }
                delay(1000L)
                val detectingStatus = "There is a problem with your connection to our server. We are checking for you."
                ToastCompat.showShort(detectingStatus)
            }
        }
    }

    fun startDiagnosis() {
        if (isRunning) {
            val detectingStatus = "detecting"
            return
        }
        isRunning = true

        // These hooks live on the shared NetworkDiagnoser and replace whatever an earlier run set.
        // Each saved diagnose log is handed to the uploader.
        NetworkDiagnoser.fileListener = app.diagnose2.FileListener { path -> reporter.upload(path) }

        NetworkDiagnoser.progressCallback = { i: Int ->
            progressBar?.progress = i
        }
        // Lines are inserted at index 0: the file path first, then the seven state lines ahead of
        // it. After one run the order is network available, state, response verify, extend route,
        // dns, recent req, recent failed req, then the file path, then any event lines.
        NetworkDiagnoser.resultCallback = { code, filePath ->
            DiagnoseFinishedMessage(code)
            if (filePath != null) {
                logLines.add(0, filePath)
            }
            val currentInfo = mutableListOf<String>()
            currentInfo.add("\nnetwork available: " + NetworkStatus.instance.isNetworkConnected)
            currentInfo.add("state: " + TelemetryReporter)
            currentInfo.add("response verify:\n" + ResponseVerify)
            currentInfo.add("extend route:\n" + ExtendRouteHelper.toString())
            currentInfo.add("dns:\n" + ToonDns.instance.toString())
            currentInfo.add("recent req:\n" + ApiNetworkQualityReporter.recentRequests.joinToString("\n"))
            currentInfo.add("recent failed req:\n" + ApiNetworkQualityReporter.pendingRequests.joinToString("\n"))
            logLines.addAll(0, currentInfo)

            progressBar?.visibility = View.GONE
            promptText?.text = getString(R.string.za)
            if (!this@MTNetworkDetectorActivity.autoStart || !showLogInfo()) {
                resultText?.setOnLongClickListener(
                    NetworkLongClickListener(this@MTNetworkDetectorActivity)
                )

                findViewById<View>(R.id.co3).let { button ->
                    button.visibility = View.VISIBLE
                    button.setOnClickListener { sendReport(null) }
                }

                // Code 4 shows the zd text. Unless the page was opened from settings, the report
                // is also sent after 2 seconds. Every other code shows zc in red and places the
                // number in the z8 pattern.
                if (code == 4) {
                    resultText?.isVisible = true
                    resultText?.text = getString(R.string.zd)
                    if (!this@MTNetworkDetectorActivity.fromSetting) {
                        resultText?.postDelayed({
                            sendReport(null)
                        }, 2000L)
                    }
                } else {
                    resultText?.run {
                        isVisible = true
                        text = getString(R.string.zc)
                        setTextColor(Color.RED)
                    }
                    errorCodeText?.run {
                        isVisible = true
                        text = getString(R.string.z8).format(code)
                    }
                }

                statusText?.run {
                    isVisible = true
                    text = getString(R.string.z7)
                }
            }
        }
        // The retry counter and start time on the shared diagnoser are reset for each new run.
        NetworkDiagnoser.retryCount.set(0)
        NetworkDiagnoser.startTime = System.currentTimeMillis()
        NetworkDiagnoser.tasks.apply {
            clear()
            val task = UserInfoTask()
            // UserInfoTask goes through ConfigInfoLogger under SafeExecutor, tagged
            // "Detector.api", before it joins the list.
            SafeExecutor.runSafely("Detector.api", ConfigInfoLogger(task))
            add(task)
        }
        NetworkDiagnoser.tasks.add(NetInfoTask())
        // ApiPathDetector is built around the diagnoser's pendingRequest.
        NetworkDiagnoser.tasks.add(ApiPathDetector(NetworkDiagnoser.pendingRequest))
        // Every task adds to pendingTaskCount and adds its priority to totalCount before any is
        // scheduled (a task that finishes at once must not find the count at zero).
        NetworkDiagnoser.tasks.forEach { task ->
            NetworkDiagnoser.pendingTaskCount.getAndIncrement()
            NetworkDiagnoser.totalCount += task.priority
        }
        // TimeoutScheduler wraps each task, and runOrPostOnMain hands it to the main thread.
        NetworkDiagnoser.tasks.forEach { task ->
            WorkerHelper.runOrPostOnMain(TimeoutScheduler(task))
        }

        startButton?.visibility = View.GONE

        progressBar?.visibility = View.VISIBLE
        // A progress of 1 makes the bar show movement before the first progressCallback arrives.
        progressBar?.progress = 1

        promptText?.run {
            visibility = View.VISIBLE
            text = getString(R.string.z5) + getString(R.string.z_)
        }

        resultText?.visibility = View.GONE

        statusText?.run {
            visibility = View.VISIBLE
            text = getString(R.string.z6)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // While any counted task is still pending, onPrepare is called on every queued task.
        if (NetworkDiagnoser.pendingTaskCount.get() > 0) {
            for (task in NetworkDiagnoser.tasks) {
                task.onPrepare()
            }
        }
        EventBus.getDefault().unregister(NetworkDiagnoser)
        NetworkDiagnoser.running.set(false)
        // No-op callbacks take the place of the ones bound to this activity's views. Results or
        // progress that arrive after destruction then touch nothing.
        NetworkDiagnoser.fileListener = app.diagnose2.FileListener { _ -> }
        NetworkDiagnoser.progressCallback = { _: Int -> }
        NetworkDiagnoser.resultCallback = { _, _ -> }
        // finishCallback gets true only when the network was available and an API request
        // succeeded. It is skipped when finishCallback is null.
        NetworkDiagnoser.finishCallback?.invoke(NetworkDiagnoser.networkAvailable && NetworkDiagnoser.apiRequestSuccess)
        // The check matters because this activity registers itself only on auto start.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onReceive(event: LogPayload) {
        // A payload with null lines adds nothing. New lines go after the state lines and file
        // paths that the result callback put in front.
        logLines.addAll(event.lines.orEmpty())
    }
}
