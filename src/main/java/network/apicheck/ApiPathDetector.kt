/*
 * Checks a list of API paths one request at a time and reports each attempt's outcome. The
 * constructor queues DetectorRecord entries from an optional PathConfig plus a JSON list stored
 * under "network_monitor_config"; if that list is absent or fails to parse, it queues one entry
 * per route in apiConfig instead. startCheck saves the shared client's dispatcher limits, drops
 * them to one request, then calls dispatchNext. Each response callback fills in the current
 * record, may queue a retry, and calls dispatchNext again. When the queue is empty, or on timeout,
 * records grouped by path are serialized for setResult and the saved limits are restored.
 */
package network.apicheck

import app.callbacks3.BaseResponse
import app.diagnostics.ContentResult
import app.diagnostics.DetectorRecord
import app.diagnostics.PathConfig
import app.diagnostics.PathConfigList
import app.diagnostics.RequestGroup
import app.diagnostics.ResultStatus
import app.fiction.reader.AppUtils
import app.http.events.LogPayload
import app.http.events.ProcessLogger
import app.netcheck.CheckTask
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DateUtils2
import com.alibaba.fastjson.JSON
import debug.ToonDns
import network.NetworkMonitorConfigHolder
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus

class ApiPathDetector(pathConfig: PathConfig?) : CheckTask() {

    private val tag = "ApiPathDetector"

    /**
     * FIFO queue of records not yet sent; retries are appended at the end, so they run after every
     * record queued before them.
     */
    private val pendingRequests: LinkedList<DetectorRecord> by lazy { LinkedList<DetectorRecord>() }

    /**
     * Records popped so far, in dispatch order; the report is built only from this, so records
     * still queued at timeout are left out.
     */
    private val allRequests: MutableList<DetectorRecord> by lazy { mutableListOf<DetectorRecord>() }

    /**
     * The response callback writes into whatever record this holds, which is correct only because
     * at most one request is in flight at a time.
     */
    var currentRequest: DetectorRecord? = null

    /**
     * Set when any attempt's status is not "success", even if a later retry succeeds; nothing
     * resets it.
     */
    var hasFailed = false

    private var currentTask: ProcessLogger? = null

    init {
        if (null != pathConfig) {
            addRequest(pathConfig)
        }
        val monitorConfig = NetworkMonitorConfigHolder.monitorConfigLazy.value
        val config =
            ConfigUtil.getJsonObject(
                AppHelper.getContext(),
                "network_monitor_config"
            )

        // A missing stored config or a parse failure yields null, which selects the route fallback
        // below.
        val pathConfigList = try {
            config?.toJSONString()?.let {
                JSON.parseObject(it, PathConfigList::class.java)
            }
        } catch (e: Exception) {
            null
        }
        var configList: MutableList<PathConfig>? = pathConfigList?.data
        configList?.forEach {
            // Every parsed entry's response class is replaced with BaseResponse.
            it.clazz = BaseResponse::class.java
        }
        // A non-null but empty data list still takes this branch, so the fallback runs only when
        // parsing gave null.
        configList?.let {
            for (item in it) {
                addRequest(item)
            }
        } ?: run {
            val apiConfig = NetworkMonitorConfigHolder.apiConfigLazy.value
            val configList = mutableListOf<PathConfig>()
            for ((key, value) in apiConfig.routes) {
                val pathConfig = PathConfig()
                pathConfig.path = key
                // Requires ignoredIds to hold at least one entry; every route is requested with
                // that same id.
                pathConfig.params = hashMapOf("id" to apiConfig.ignoredIds[0])
                // A retry count of 0 means these entries are never retried.
                pathConfig.retryCount = 0
                pathConfig.clazz = value
                configList.add(pathConfig)
            }
            for (item in configList) {
                addRequest(item)
            }
        }
    }


    override val taskName: String
        get() = "api_path_check"

    /**
     * Equals the number of records still queued, so it drops as requests are popped.
     */
    override val priority: Int
        get() = pendingRequests.size

    override fun onPrepare() {
        AppUtils.globalTransform { "[$tag] onTaskTimeOut" }
        DispatcherConfig.resetDispatcher()
        ProcessLogger.release(currentTask)
    }


    override fun onTimeout() {
        AppUtils.globalTransform { "[$tag] onTaskTimeOut" }
        DispatcherConfig.resetDispatcher()
        ProcessLogger.release(currentTask)
        reportResult()
    }


    override fun startCheck() {
        AppUtils.globalTransform { "[$tag] startCheck" }
        ToonDns.instance.directToApiIpEnabled = false
        // 保存旧的配置
        val dispatcherHolder = DispatcherConfig.dispatcherHolder
        // Saves the current limits so resetDispatcher can restore them after the run.
        DispatcherConfig.maxRequests = dispatcherHolder.dispatcher.maxRequests
        DispatcherConfig.maxRequestsPerHost = dispatcherHolder.dispatcher.maxRequestsPerHost
        // 测试的时候，只允许同时请求一次
        dispatcherHolder.dispatcher.maxRequests = 1
        dispatcherHolder.dispatcher.maxRequestsPerHost = 1
        // Cancels every in-flight call on the shared client and evicts pooled connections, so the
        // checks start without reused connections.
        dispatcherHolder.dispatcher.cancelAll()
        dispatcherHolder.connectionPool.evictAll()
        dispatchNext()
    }

    /**
     * The record is returned so a caller can set fields on it, as the retry path does with
     * currRetryIndex.
     */
    fun addRequest(pathConfig: PathConfig): DetectorRecord {
        val detectorRequest = DetectorRecord()
        detectorRequest.pathConfig = pathConfig
        pendingRequests.add(detectorRequest)
        return detectorRequest
    }

    /**
     * Groups records by path. For example, two attempts at "/a" and one at "/b" give
     * {"/a":[r1,r2],"/b":[r3]}.
     */
    private fun reportResult() {
        if (finished.get()) {
            return
        }
        val requestsMap = RequestGroup()
        val map = HashMap<String, MutableList<DetectorRecord>>()
        requestsMap.requests = map
        for (item in allRequests) {
            map[item.pathConfig.path] = map[item.pathConfig.path] ?: mutableListOf()
            map[item.pathConfig.path]?.add(item)
        }
        val resultStatus = ResultStatus()
        resultStatus.resultInfo = JSON.toJSONString(requestsMap)
        // Without any failure, resultNormal and statusCode keep the ResultStatus defaults.
        if (hasFailed) {
            resultStatus.resultNormal = false
            resultStatus.statusCode = 1
        }
        setResult(resultStatus)
    }

    private fun dispatchNext() {
        // pop throws on an empty LinkedList; the catch turns that into null, which ends the run.
        currentRequest = try {
            pendingRequests.pop()
        } catch (e: Exception) {
            null
        }
        if (currentRequest != null) {
            if (!allRequests.contains(currentRequest)) {
                allRequests.add(currentRequest!!)
            }
            // A fresh logger per request; its callback reads currentRequest when it fires, so log
            // lines go to whichever record is current at that moment.
            currentTask = ProcessLogger({ list ->
                currentRequest?.log = list
                EventBus.getDefault().post(LogPayload(tag, list))
            }, ProcessLogger.LogType.API_LOG, currentRequest?.pathConfig?.path.orEmpty()).run {
                ProcessLogger.loggers.add(this)
                ProcessLogger.current = this
                this
            }
            AppUtils.globalTransform { "$tag run next req ${currentRequest?.pathConfig}" }
            // The start time is formatted from seconds, not milliseconds.
            currentRequest?.startReqTime = DateUtils2.formatTimestamp(System.currentTimeMillis() / 1000)
            val paramsMap = mutableMapOf<String, String>()
            if (currentRequest?.pathConfig?.params != null && (currentRequest?.pathConfig?.params?.isNotEmpty() == true)) {
                paramsMap.putAll(currentRequest!!.pathConfig.params!!)
            }
            // Added after the configured params, so it overrides any configured entry with the
            // same key.
            paramsMap["__KEY_ALL_ROUTES_MODE__"] = "2"
            ApiRequests.requestDispatch(
                "GET",
                currentRequest?.pathConfig?.path,
                paramsMap,
                null,
                ApiRequests.ResponseListener<BaseResponse>(fun(
                    response: BaseResponse?,
                    code: Int,
                    headers: Map<String, List<String>>
                ) {
                    AppUtils.globalTransform { "[$tag] onReq response path = ${currentRequest?.pathConfig?.path}" }
                    response?.let {
                        currentRequest?.contentResult = ContentResult().also { r ->
                            r.errorCode = response.errorCode
                            r.status = response.status
                            r.message = response.message
                            r.header = headers
                        }
                    } ?: run {
                        currentRequest?.contentResult = ContentResult().also {
                            it.header = headers
                        }
                    }
                    var needRetry = false
                    currentRequest?.run {
                        if (contentResult?.status != "success") {
                            hasFailed = true
                        }
                        // Retries only when retryCount is above 0, the status is not "success",
                        // and the attempt index is below retryCount. With retryCount 2, failed
                        // attempts 0 and 1 each queue another, and attempt 2 does not, so at most
                        // three attempts are made.
                        if (pathConfig.retryCount > 0) {
                            if ("success" != contentResult?.status && currRetryIndex < pathConfig.retryCount) {
                                needRetry = true
                                val request = PathConfig()
                                // The retry gets its own copy of the params map, with the same
                                // path, retry count and class.
                                request.params = HashMap<String, String>().also { m ->
                                    pathConfig.params?.apply {
                                        for (entry in entries) {
                                            m[entry.key] = entry.value
                                        }
                                    }
                                }
                                request.path = pathConfig.path
                                request.retryCount = pathConfig.retryCount
                                request.clazz = pathConfig.clazz
                                addRequest(request).currRetryIndex = currRetryIndex + 1
                            }
                        }
                        // notifyStart is called only for an attempt that queued no retry.
                        if (!needRetry) {
                            notifyStart()
                        }
                        AppUtils.globalTransform { "[$tag] need retry request= $needRetry" }
                    }
                    ProcessLogger.release(currentTask)
                    // Calling dispatchNext from inside the callback chains the next request, so
                    // the run continues only as responses arrive.
                    dispatchNext()
                }),
                currentRequest?.pathConfig?.clazz as Class<BaseResponse>?,
                false
            )
        } else {
            // Empty queue: report first, then put the dispatcher limits back.
            reportResult()
            // 测试完成，重置配置
            DispatcherConfig.resetDispatcher()
        }
    }
}
