/*
 * Fetches audio over HTTP with failover across several hosts. requestWithFailover refreshes the
 * shared host list, builds one OkHttp request from the ExoPlayer DataSpec and blocks while a
 * MultilineTaskDispatcher runs it against the routes. It then takes the chosen task's response,
 * rescores and reorders the routes when a response came back, and builds an event describing any
 * failed routes. routeList and currentHost persist across calls and are read and changed under
 * lock.
 */
package audio.multiline

import android.os.Bundle
import app.image.PicHostSelector
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mobi.renvitec.common.event.EventReporter
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.util.LinkedList

object AudioMultilineDataSource {
    private val lock = Any()

    private val defaultHost = PicHostSelector.getDefaultHost()

    @Volatile
    private var currentHost: String? = null

    private val routeList = LinkedList<RouteHost>()

    /**
     * Rebuilds routeList only when the comma-separated preference differs from the last one seen.
     * It keeps first-seen order and drops duplicates; fresh RouteHost objects mean accumulated
     * scores reset. A null or empty preference falls back to the default host. Called only under
     * lock.
     */
    private fun refreshHosts() {
        val hosts = PrefsUtil.getString4("renvitec:pic:host:neworders")
        if (currentHost != hosts) {
            val querySet = mutableListOf<String>()
            if (hosts.isNullOrEmpty()) {
                querySet.add(defaultHost)
            } else {
                hosts.split(",").forEach {
                    if (!querySet.contains(it)) {
                        querySet.add(it)
                    }
                }
            }
            routeList.clear()
            querySet.forEach {
                routeList.add(RouteHost(it))
            }
        }
        if (routeList.isEmpty()) {
            routeList.add(RouteHost(defaultHost))
        }
        currentHost = hosts
    }

    private fun buildHttpRequest(request: RequestModel): Request.Builder {
        // prepare
        val dataSpec = request.dataSpec!!
        val position = dataSpec.position
        val length = dataSpec.length
        val allowGzip = dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)

        val requestBuilder = Request.Builder()

        request.cacheControl?.let {
            requestBuilder.cacheControl(it)
        }

        // Defaults are set first and request properties second with header(), so a request
        // property replaces a default of the same name.
        request.defaultRequestProperties?.snapshot?.forEach {
            requestBuilder.header(it.key, it.value)
        }
        request.requestProperties.snapshot.forEach {
            requestBuilder.header(it.key, it.value)
        }
        // Range is sent only for a partial read. For example, position 100 with length 50 gives
        // "bytes=100-149", and length -1 gives "bytes=100-".
        if (position != 0L || length != -1L) {
            var rangeValue = "bytes=$position-"
            if (length != -1L) {
                rangeValue += (position + length - 1)
            }
            requestBuilder.addHeader("Range", rangeValue)
        }
        request.userAgent?.let {
            requestBuilder.addHeader("User-Agent", it)
        }
        if (!allowGzip) {
            requestBuilder.addHeader("Accept-Encoding", "identity")
        }
        var body: RequestBody? = null
        dataSpec.httpBody?.let {
            body = RequestBody.create(null, it)
        } ?: run {
            // OkHttp rejects a POST with no body, so an empty body is supplied when the spec has
            // none.
            if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
                body = RequestBody.create(null, Util.EMPTY_BYTE_ARRAY)
            }
        }

        requestBuilder.method(dataSpec.getHttpMethodString(), body)
        return requestBuilder
    }

    fun requestWithFailover(request: RequestModel): Response? {
        val dispatcher = synchronized(lock) {
            refreshHosts()
            val httpRequestBuilder = buildHttpRequest(request)
            MultilineTaskDispatcher(
                request.dataSpec?.uri.toString(),
                routeList,
                httpRequestBuilder
            )
        }

        val tookStartTime = System.currentTimeMillis()
        try {
            // Blocks the calling thread until the dispatcher run ends. An interrupt is swallowed,
            // and the task results are still read afterwards.
            runBlocking(Dispatchers.IO) { DispatchBlockingRunner(dispatcher) }
        } catch (e: InterruptedException) {
            // ignored
        }
        val tookTime = System.currentTimeMillis() - tookStartTime

        // get response
        val targetTask = dispatcher.tasks.firstOrNull {
            val state = it.state
            state is MultilineTask.TaskState.TaskStateCancelled && state.cancelled
        }
        val targetResponse = targetTask?.handler?.let {
            it.response
        }
        var isSuccess = targetResponse != null
        // Each task up to and including the first successful one adds its network-state weight to
        // its route, plus 2000 if it succeeded. The list is then re-sorted with the highest score
        // first. For example, a route at 20000 that succeeds with weight 0 moves to 22000, ahead
        // of untouched routes.
        if (targetResponse != null) synchronized(lock) {
            // sort routes
            val targetList =
                dispatcher.tasks.takeUntilFinished(accountCanceledTask = true)
            targetList.forEach {
                val route = it.route.route
                val isTaskSuccess = it.handler?.success == true

                val stateScore = it.handler?.networkState?.weight ?: 0
                route.penaltyScore += stateScore
                if (isTaskSuccess) {
                    route.penaltyScore += 2000
                }
            }
            val newRouteList = routeList.sortedWith(RouteHostComparator())
            routeList.clear()
            routeList.addAll(newRouteList)
        }
        // log
        val failedTaskList =
            dispatcher.tasks.takeUntilFinished(accountCanceledTask = false)
        if (failedTaskList.isNotEmpty()) {
            val stat = RouteStats().apply {
                this.failedRouteList = failedTaskList.map {
                    RouteStats.FailedRoute().also { bean ->
                        bean.host = it.route.route.host
                        bean.errorMsg = it.handler?.errorMsg
                        bean.errorCode = it.handler?.errorCode ?: 0
                        bean.requestUrl = it.route.currentUrl
                        bean.networkState = it.handler?.networkState?.name
                    }
                }
                this.failedRoutesSize = failedRouteList.size
                this.allRoutesSize = routeList.size
            }
            val extra = Bundle()
            extra.putString("extra", JSON.toJSONString(stat))
            extra.putBoolean("is_success", isSuccess)
            extra.putLong("duration", tookTime)
            extra.putString("biz_type", "audio-multiline")
            val eventBuilder = EventReporter.EventBuilder("LogFailedAudioRoutes")
            eventBuilder.buildBundle(extra)
        }
        return targetResponse
    }


    /**
     * Walks the tasks in order with any(), stopping at the first whose handler reports success.
     * For example, [fail, fail, ok, other] yields [fail, fail], or [fail, fail, ok] when
     * accountCanceledTask is true; "other" is never visited.
     */
    private fun List<MultilineTask>.takeUntilFinished(accountCanceledTask: Boolean): ArrayList<MultilineTask> {
        val targetList = arrayListOf<MultilineTask>()
        val selector: (MultilineTask) -> Boolean = selector@{
            if (it.handler?.success != true) {
                targetList.add(it)
                false
            } else {
                if (accountCanceledTask) {
                    targetList.add(it)
                }
                true
            }
        }
        any(selector)
        return targetList
    }
}
