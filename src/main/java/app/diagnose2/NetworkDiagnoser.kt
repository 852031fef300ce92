/*
 * Runs one network diagnosis at a time, keeping all of its state in this shared object.
 * doStartDiagnosis gates a run, opens the diagnosis page through the URL router and registers on
 * the EventBus. Each posted CheckTask is parsed into diagnoseInfo, logs and two pass flags, and
 * each sub-job event updates a progress percentage. When pendingTaskCount reaches zero, the JSON
 * summary is saved to a file and ReportSendAction reports the outcome on the main thread.
 * pendingTaskCount, totalCount and startTime must be set before events arrive for the counts,
 * progress and duration to be right.
 */
package app.diagnose2

import android.content.Context
import android.os.Environment
import app.diagnostics2.DebugLog
import app.diagnostics.PathConfig
import app.diagnostics.SubJobCompletedEvent
import app.netcheck.CheckTask
import app.netcheck.NetInfoTask
import app.nav.UrlHandlerRouter
import app.util2.AppHelper
import app.util2.FileUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import network.NetworkMonitorConfigHolder
import network.apicheck.ApiPathDetector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object NetworkDiagnoser {
    //是否自动执行
    var autoDiagnose: Boolean = true

    var pendingRequest: PathConfig? = null

    var finishCallback: ((Boolean) -> Unit)? = null

    var resultCallback: ((status: Int, resultInfo: String) -> Unit)? = null

    var progressCallback: ((Int) -> Unit)? = null

    /**
     * Completed sub-jobs are divided by this value to get progress.
     */
    var totalCount: Float = 0f

    var startTime: Long = 0L

    var networkAvailable: Boolean = false
    var apiRequestSuccess: Boolean = false

    var fileListener: FileListener? = null

    val tasks = mutableListOf<CheckTask>()
    val logs = mutableListOf<String>()
    val diagnoseInfo = JSONObject()

    var pendingTaskCount = AtomicInteger(0)

    val completedCount = AtomicInteger(0)

    val retryCount = AtomicInteger(0)

    val running = AtomicBoolean(false)

    /**
     * Five minutes in milliseconds. Automatic runs are skipped until this much time has passed
     * since startTime.
     */
    var minIntervalMs = 5 * 60 * 1000L

    fun doStartDiagnosis(config: PathConfig?, errorInfo: JSONObject?, finishCallback: ((Boolean)->Unit)?, ctx: Context, r: Boolean = true) {
        autoDiagnose = r
        // Because || short-circuits, retryCount is incremented only when no run is active,
        // monitoring is open and the call is automatic. For example, the first three automatic
        // calls return with counts 1 to 3, and the fourth passes only if minIntervalMs has
        // elapsed.
        if (running.get() ||
            !NetworkMonitorConfigHolder.isMonitorOpen() ||
            (autoDiagnose && // 自动诊断时：至少第4次请求且距开始时间超过最小间隔才执行
                    ((retryCount.incrementAndGet() < 4) || (System.currentTimeMillis() - startTime) < minIntervalMs)
            )
        )
            return

        running.set(true)

        pendingRequest = config
        this.finishCallback = finishCallback

        var uri = "exampleapp://network_diagnosis"
        // from_setting is added only when errorInfo's desc is exactly "from settings". A null
        // errorInfo keeps the plain uri.
        if (errorInfo?.getString("desc") == "from settings") {
            uri += "?from_setting=1"
        }
        diagnoseInfo["error_info"] = errorInfo
        diagnoseInfo["autoDiagnose"] = r
        DebugLog.d("NetWorkDiagnoseMgr") { "requestDiagnose: $diagnoseInfo" }
        UrlHandlerRouter.getInstance().openUrlWithCallback(ctx, uri, null)
        // Registration is checked first because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onSubJobCompleted(event: SubJobCompletedEvent) {
        // An Int divided by a Float gives a float ratio. For example, 3 / 12f = 0.25, which
        // reports 25.
        val progress = ((completedCount.incrementAndGet() / totalCount) * 100).toInt()
        progressCallback?.invoke(progress)
    }

    @Subscribe
    fun parseResult(task: CheckTask) {
        task.taskName
        JSON.toJSONString(task.result)
        try {
            // The task's result is stored as parsed JSON under its name. If parsing fails, the
            // exception message is stored instead. Only NetInfoTask results are also added to the
            // text log.
            diagnoseInfo[task.taskName] = JSON.parse(task.result?.resultInfo)

            if (task is NetInfoTask) {
                task.result?.resultInfo?.also {
                    logs.add("[${task.taskName}] $it")
                }
            }
        } catch (e: Exception) {
            diagnoseInfo[task.taskName] = e.localizedMessage
        }

        // A missing result counts as a failed check for the summary flags.
        if (task is NetInfoTask) {
            networkAvailable = task.result?.resultNormal ?: false
        } else if (task is ApiPathDetector) {
            apiRequestSuccess = task.result?.resultNormal ?: false
        }

        // Every task event decrements the pending count. The event that brings it to zero or below
        // finishes the run and unregisters, so later events are no longer received.
        if (pendingTaskCount.decrementAndGet() <= 0) {
            diagnoseInfo.toJSONString()

            EventBus.getDefault().unregister(this)

            val duration = System.currentTimeMillis() - startTime

            // diagnose_result is true only when both the network check and the API check passed.
            val data: MutableMap<String, Any?> = mutableMapOf(
                "duration" to duration,
                "start_time" to startTime,
                "allApiRequestSuccess" to apiRequestSuccess,
                "networkAvailable" to networkAvailable,
                "diagnose_result" to (networkAvailable && apiRequestSuccess)
            )

            diagnoseInfo["diagnose_info"] = data

            saveLogFileToDisk(diagnoseInfo.toJSONString())?.also { file ->
                fileListener?.onFileSaved(file.absolutePath)
            }

            // The file write above runs on the thread that posted the event. The report is then
            // handed to the main thread.
            WorkerHelper.runOnMainThread(ReportSendAction)
        }
    }

    /**
     * Writes content and a newline to a file named with the current millis under the app's
     * external Documents/diagnosis folder. Returns null if creating or writing the file throws.
     */
    private fun saveLogFileToDisk(content: String): File? {
        val context = AppHelper.getContext()
        val path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/diagnosis"
        val fileName = System.currentTimeMillis().toString()

        val file = try {
            File(path, fileName).apply {
                FileUtils.getOrCreateDir(this.parent)
                this.createNewFile()
            }
        } catch (e: Exception) {
            e.toString()
            null
        }
        file.toString()

        file?.let { f ->
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(f, true)
                fos.write(content.toByteArray())
                fos.write('\n'.toInt())
            } catch (e: Exception) {
                e.toString()
                return null
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return file
    }

}
