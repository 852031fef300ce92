/*
 * Collects API request outcomes and turns them into analytics and quality events, and can switch
 * request encryption off after runs of failures. completeTracker handles each finished request: it
 * hands the result to the ApiRequestPathReporter's coroutine, sends sampled host-tagged success or
 * failure events, and counts consecutive failures both globally and per path. finishTask decides
 * per task whether to log it, keeping successful tasks in recentRequests and reporting failed ones
 * to Firebase and pendingRequests. startTracker counts failures per host+path URL on the event
 * worker, batching them into preferences and reporting once a URL reaches the configured
 * threshold.
 */
package app.diagnostics2

import android.net.Uri
import android.os.Bundle
import app.callbacks4.TelemetryReporter
import ads.cache.ApiRequestBuilder
import app.error.ActionWorker
import app.merge.NetworkMonitor
import app.network.routing.ApiRequestTaskTracker
import app.network.routing.ApiRequestTracker
import app.network.routing.ErrorHappenedChecker
import app.network.routing.RouteKind
import app.network.routing.TaskTracker
import app.quality.ViewInflater
import app.util2.AbilityConfig
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.FirebaseBridge
import app.util2.NetworkUtils
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import app.bundle.BundleUtils
import com.alibaba.fastjson.JSON
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger

class ApiNetworkQualityReporter : TaskTracker() {

    val eventDispatcher = ActionWorker.obtain(ActionWorker.WorkerType.Event)

    /**
     * Failures per host+path URL recorded since the last write to preferences; its values add up
     * to unflushedFailures.
     */
    val failedCountByPath = HashMap<String, Int>()
    /**
     * Running total of failedCountByPath; reaching failedThreshold makes startTracker write every
     * listed URL's stats to preferences.
     */
    var unflushedFailures: Int = 0

    // 客户端持续失败10次后上报
    var consecutiveFailures = 0
    /**
     * Once set, completeTracker stops all streak counting, so the total-failure report fires at
     * most once per instance.
     */
    var continuousFailureReported = false

    /**
     * In-memory TimingStats keyed by host+path, loaded from preferences the first time a URL is
     * seen.
     */
    val failedDataByPath = HashMap<String, TimingStats>()
    val requestWindow = ApiRequestPathReporter()

    /**
     * Read once on first use, so later config changes are not seen by this instance.
     */
    val failedThreshold = lazy {
        AbilityConfig.getInt("app_setting.network_failed_threshold", 10)
    }

    /**
     * Paths whose failed tasks are logged; when null or empty, finishTask filters by route
     * priority instead.
     */
    val failedLogList = lazy {
        ConfigUtil.getJsonArray(
            AppHelper.getContext(),
            "app_setting.failed_log_list"
        )?.map { it?.toString() }
    }

    /**
     * Current failure streak per path, removed on that path's next success.
     */
    var consecutiveFailuresByPath = mutableMapOf<String, Int>()

    override fun logEvent(event: String, data: Bundle) {
        EventReporter.EventBuilder(event).buildBundle(data)
    }

    override fun completeTracker(tracker: ApiRequestTracker, requestKey: String) {
        val urlString = tracker.host
        val parsedUrl = urlString
        val path = tracker.path
        val completed = tracker.finishedFlag
        val duration = tracker.durationMs
        val requestId = "$urlString:$path"
        requestWindow.eventLogger.launch {
            ReportTrackingCoroutine(
                requestWindow,
                requestId,
                completed,
                duration,
                urlString,
                path
            ).run()
        }
        // Host-level events are only built when a positive report percent is configured.
        if (requestWindow.hostReportPercent > 0) {
            // tag: up to 10 characters of the host right before its first dot
            val host = parsedUrl
            val idx = host.indexOf(".")
            var tag: String? = null
            if (idx >= 2) {
                var start = host.indexOf("://")
                if (start >= 0) {
                    start += 3
                } else {
                    start = 0
                }
                if (idx - start > 10) {
                    start = idx - 10
                }
                tag = host.substring(start, idx).replace("-", "_")
            }
            // postfix: first two host labels capitalized and joined, at most 10 characters
            val info = Uri.parse(urlString.replace("-", ".")).host
            var postfix: String? = null
            val getInfo = info
            if (getInfo != null) {
                val hostParts = getInfo.split(".")
                postfix = if (hostParts.size <= 1) {
                    null
                } else {
                    val builder2 = StringBuilder()
                    for (short in hostParts.subList(0, 2)) {
                        if (short.length > 1) {
                            builder2.append(
                                short[0].toString().uppercase(Locale.ROOT) + short.substring(1)
                            )
                        } else {
                            builder2.append(short.uppercase(Locale.ROOT))
                        }
                    }
                    if (builder2.length <= 10) builder2.toString() else builder2.substring(0, 10)
                }
            }
            // On failure the Firebase event is always sent, while the detailed ApiRequestFailed
            // event is sampled with ten times the percent argument that successes use.
            if (!completed) {
                val bundle = Bundle().apply {
                    putString("path", path)
                    putLong("elapse", duration)
                }
                FirebaseBridge.logAnalyticsEvent("FApi_" + tag, bundle)
                if (postfix != null) {
                    SafeExecutor.execute(
                        "NewFApi",
                        FApiElapseReporter(postfix, path, duration)
                    )
                }
                val isInPercentage = AppHelper.isInPercentage(requestWindow.hostReportPercent * 10)
                if (isInPercentage) {
                    EventReporter.EventBuilder("ApiRequestFailed").apply {
                        put("host", urlString)
                        put("path", path)
                        put("duration", duration)
                        val msgg = tracker.errorMessage
                        if (msgg != null && msgg.isNotEmpty()) {
                            put("error_message", tracker.errorMessage)
                        }
                        // attemptIndex is reported as error_code only when it is non-zero.
                        val errcode = tracker.attemptIndex
                        if (errcode != 0) {
                            put("error_code", errcode)
                        }
                    }.build()
                }
            } else if (AppHelper.isInPercentage(requestWindow.hostReportPercent)) {
                val bundle = Bundle().apply {
                    putString("path", path)
                    putLong("elapse", duration)
                }
                // Successes send nothing at all unless they pass the sampling check above.
                FirebaseBridge.logAnalyticsEvent("SApi_" + tag, bundle)
                if (postfix != null) {
                    SafeExecutor.execute(
                        "NewSApi",
                        SApiElapseReporter(postfix, path, duration)
                    )
                }
                EventReporter.EventBuilder("ApiRequestSuccess").apply {
                    put("host", urlString)
                    put("path", path)
                    put("duration", duration)
                }.build()
            }
        }
        // After the total-failure report, streak counting stops for good in this instance.
        if (continuousFailureReported) return
        // failures stays 0 on success, so the per-path branch below can only fire after a failure.
        var failures = 0
        if (completed) {
            consecutiveFailures = failures
            consecutiveFailuresByPath.remove(path)
        } else {
            consecutiveFailures++
            failures = (consecutiveFailuresByPath[path] ?: 0) + 1
            consecutiveFailuresByPath[path] = failures
        }

        // Both checks are equalities, so the path report fires on exactly the third failure in a
        // row; if the tenth global failure happens while offline, the count moves past 10 and no
        // report follows until a success resets it.
        if (consecutiveFailures == 10 && NetworkUtils.isOnline()) {
            continuousFailureReported = true
            // Turning off encrypted query mode affects every later request, while the per-path
            // branch only adds its own path to nonEncryptPaths.
            ApiRequestBuilder.setEncryptQueryMode(false)
            mobi.renvitec.common.event.EventReporter.reportSimple("TotalApiContinuousFailed")
        } else if (failures == 3) {
            ApiRequestBuilder.nonEncryptPaths.add(path)
            EventReporter.EventBuilder("ApiPathContinuousFailed").apply {
                put("description", urlString)
                put("path", path)
            }.build()
        }
    }

    override fun finishTask(taskTracker: ApiRequestTaskTracker) {
        val path = taskTracker.path

        val priority = taskTracker.priority
        val failedLogList = failedLogList.value
        // With no configured list, only tasks whose priority equals the Core or Normal enum name
        // are logged; otherwise only listed paths are logged, whatever their priority.
        val shouldLog = if (failedLogList.isNullOrEmpty())
            listOf(RouteKind.Core, RouteKind.Normal).map { it.name }.contains(priority)
        else
            failedLogList.contains(path)
        if (!shouldLog) return

        // A task counts as successful when it is finished and its last result is not an
        // ErrorHappenedChecker reporting an error; a null lastResult also counts as success.
        if (taskTracker.finished && !taskTracker.lastResult?.result.let { it is ErrorHappenedChecker && it.errorHappened() }) {
            // A successful task with no subtasks is dropped without any record.
            val firstTracker = taskTracker.subTasks.firstOrNull() ?: return
            val reqInfo: ReqInfo = ReqInfo(
                host = firstTracker.host,
                path = firstTracker.path,
                success = firstTracker.finishedFlag,
                elapse = firstTracker.durationMs,
                msg = null,
                result = null,
            )
            eventDispatcher.launch {
                // Once the list passes 30 entries, the oldest 15 are removed, so 31 entries shrink
                // to 16.
                recentRequests.add(reqInfo)
                if (recentRequests.size > 30) {
                    recentRequests.subList(0, 15).clear()
                }
            }
            return
        }

        // On failure, the last result is serialized to JSON and sent together with task-level
        // counts, total duration and the current page.
        val lastSubTask = taskTracker.lastResult
        val bundle = Bundle().apply {
            TelemetryReporter.addCountsToBundle(this)
            val resultStr = lastSubTask?.let { JSON.toJSONString(it) }
            if (resultStr != null) {
                putString("result", resultStr)
            }
            putString("path", taskTracker.path)
            putInt("count", taskTracker.subTasks.size)
            putString("type", taskTracker.priority)
            putLong("duration", taskTracker.totalDuration)
            putString("page_name", ActivityTracker.getInstance().currentPageName)

            val firstTracker = taskTracker.subTasks.firstOrNull()
            if (firstTracker != null) {
                val reasons = firstTracker.extraJson?.toString()
                if (reasons != null) {
                    putString("message", reasons)
                }
                // Unlike in the success branch, this ReqInfo is built inside the launched block,
                // so its time is when the worker runs; pendingRequests is not trimmed here.
                eventDispatcher.launch {
                    pendingRequests.add(
                        ReqInfo(
                            host = firstTracker.host,
                            path = firstTracker.path,
                            success = firstTracker.finishedFlag,
                            elapse = firstTracker.durationMs,
                            msg = reasons,
                            result = resultStr,
                        )
                    )
                }
            }
        }
        app.diagnostics2.DebugLog.d("RequestFailedTask") { bundle.toString() }
        FirebaseBridge.logAnalyticsEvent("RequestFailedTask", bundle)
    }

    override fun startTracker(request: ApiRequestTracker, callback: String) {
        // Every call counts as one failure for its host+path, and all map and counter changes
        // happen inside this launched block.
        eventDispatcher.launch {
            val host = request.host
            val path = request.path
            val requestUrl = host + path
            var data = failedDataByPath[requestUrl]
            if (data == null) {
                // Stored stats that fail to parse are replaced by empty ones, so the call goes on
                // instead of throwing.
                val jsonData = PrefsUtil.getString4("SP_KEY_API_DATA_" + requestUrl)
                data = if (jsonData.isNullOrEmpty()) {
                    TimingStats()
                } else {
                    try {
                        JSON.parseObject<TimingStats>(jsonData, TimingStats::class.java)
                    } catch (throwable: Throwable) {
                        TimingStats()
                    }
                }
            }
            data.failedCount += 1
            data.failedElapse += request.durationMs
            val bundle =
                Bundle()
            // For example, with threshold 10 and 9 stored failures, this call makes 10: the event
            // carries failed_count 10 and the summed elapse, and the URL's stored and in-memory
            // stats start again from zero.
            if (data.failedCount >= failedThreshold.value) {
                bundle.putInt("failed_count", data.failedCount)
                bundle.putLong("duration", data.failedElapse)
                BundleUtils.putNonEmptyString(
                    bundle,
                    "message",
                    request.extraJson?.toString()
                )
                BundleUtils.putNonEmptyString(
                    bundle,
                    "error_message",
                    request.errorMessage
                )
                TelemetryReporter.addCountsToBundle(bundle)
                EventReporter.EventBuilder("ApiRequestFailed").buildBundle(bundle)
                PrefsUtil.remove("SP_KEY_API_DATA_" + requestUrl)
                failedDataByPath[requestUrl] = TimingStats()
                // Dropping the URL's unflushed count and subtracting it keeps unflushedFailures
                // equal to the sum of failedCountByPath.
                failedCountByPath[requestUrl]?.apply {
                    failedCountByPath.remove(requestUrl)
                    unflushedFailures -= this
                }
                return@launch
            }

            failedDataByPath[requestUrl] = data
            val count = failedCountByPath[requestUrl] ?: 0
            failedCountByPath[requestUrl] = count + 1
            unflushedFailures++
            if (unflushedFailures >= failedThreshold.value) {
                failedCountByPath.forEach {
                    failedDataByPath[it.key]?.let { data ->
                        PrefsUtil.putString(
                            "SP_KEY_API_DATA_" + it.key,
                            JSON.toJSONString(data)
                        )
                    }
                }
                unflushedFailures = 0
                failedCountByPath.clear()
            }
        }
    }

    companion object {
        /**
         * Shared across all instances; the synchronized wrapper guards single calls, but iterating
         * these lists needs a lock on the list itself.
         */
        @JvmField
        val recentRequests: MutableList<ReqInfo> = Collections.synchronizedList(LinkedList<ReqInfo>())
        @JvmField
        val pendingRequests: MutableList<ReqInfo> = Collections.synchronizedList(LinkedList<ReqInfo>())

        /**
         * Runs once when the companion is initialized and replaces any earlier NetworkMonitor
         * listener with one that logs each code as a quality event.
         */
        init {
            NetworkMonitor.listener = { code: Int ->
                ViewInflater.createFields("CoroutineWorkerMonitor.error").also {
                    it.message = code.toString()
                    AppQualityLogger.logQuality(it)
                }
            }
        }
    }

    data class ReqInfo(
        val host: String,
        val path: String,
        val success: Boolean,
        val elapse: Long,
        val msg: String?,
        val result: String?,
    ) {
        /**
         * Set when the ReqInfo is constructed, not when it is added to a list; because it is
         * outside the constructor, it takes no part in equals or hashCode.
         */
        val time: Long = System.currentTimeMillis()
    }

}
