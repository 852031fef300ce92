package app.network.routing

import app.diagnostics2.ApiNetworkQualityReporter
import app.fiction.reader.AppUtils
import com.alibaba.fastjson.JSON
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one request over several routes. Routes are tried in list order: the next one starts when
 * the running ones have failed or have been slow past their monitor's timeout. The first answer
 * that parses into [clazz] goes to the listener; when every route has failed the listener gets a
 * result without a value. Each attempt is tracked and the whole is reported to [reporter].
 */
class MultiLineRequestTask<T>(
    val routes: List<Route>,
    val request: RequestInfo,
    val clazz: Class<T>,
) {
    val requestPath: String get() = request.path

    /** Set once the listener has had its result; later answers are dropped. */
    val listenerNotified = AtomicBoolean(false)

    /** The requests still running, with the tracker of each. */
    val activeRoutes = ConcurrentHashMap<RequestWrapper, ApiRequestTracker>()

    private var nextIndex = 0

    private var listener: ((ResultWrapper<T>) -> Unit)? = null

    private var taskTracker: ApiRequestTaskTracker? = null

    private var lastResponse: ResponseWrapper? = null

    /**
     * Starts the first available route; answers its index, or -1 when there was none (the
     * listener has then had its failed result).
     */
    fun start(listener: ((ResultWrapper<T>) -> Unit)?, priority: RouteKind): Int {
        this.listener = listener
        taskTracker = ApiRequestTaskTracker(requestPath, priority.name, reporter)
        return runNextRoute()
    }

    @Synchronized
    private fun runNextRoute(): Int {
        AppUtils.logForPath(requestPath, RunNextRouteLog)
        while (nextIndex < routes.size) {
            val index = nextIndex++
            val route = routes[index]
            // An unavailable route is skipped unless it is the last one left.
            if (!route.isAvailable && nextIndex < routes.size) continue
            val wrapper = RequestWrapper(route, request, index)
            val tracker = ApiRequestTracker(route.host, requestPath, index)
            taskTracker?.subTasks?.add(tracker)
            activeRoutes[wrapper] = tracker
            wrapper.onResult = { onResult(wrapper, it) }
            wrapper.monitor.onStateChanged = { state ->
                if (state == RequestSpeedState.Error && !listenerNotified.get()) runNextRoute()
            }
            AppUtils.logForPath(requestPath, RunRouteLog(tracker, route, this))
            wrapper.sendRequestDirectly()
            return index
        }
        taskTracker?.allStarted = true
        taskTracker?.onTaskDone()
        if (activeRoutes.isEmpty()) onFailedResult(lastResponse)
        return -1
    }

    @Synchronized
    private fun onResult(wrapper: RequestWrapper, response: ResponseWrapper) {
        AppUtils.logForPath(requestPath, OnResultLog(this, response))
        val tracker = activeRoutes.remove(wrapper) ?: return
        lastResponse = response
        response.routeIndex = wrapper.routeIndex
        val custom = response.response
        if (custom != null) {
            AppUtils.logForPath(requestPath, RequestCompletedLog)
            response.success = true
            val parsed = try {
                JSON.parseObject(custom.bodyString, clazz)
            } catch (e: Throwable) {
                AppUtils.logForPath(requestPath, FailedResultExceptionLog(e))
                null
            }
            if (parsed != null && clazz.isInstance(parsed)) {
                wrapper.route.resetFailures()
                tracker.finish(true, response)
                deliver(
                    tracker,
                    ResultWrapper(parsed, custom.code, custom.header?.toMultimap(), wrapper.route, wrapper.routeIndex)
                )
                return
            }
            AppUtils.logForPath(requestPath, FailedResultLog)
        } else {
            AppUtils.logForPath(requestPath, RequestNotCompletedLog(response))
            wrapper.route.recordFailure(requestPath)
        }
        tracker.finish(false, response)
        taskTracker?.onTaskDone()
        if (!listenerNotified.get() && activeRoutes.isEmpty()) runNextRoute()
    }

    private fun deliver(tracker: ApiRequestTracker, result: ResultWrapper<T>) {
        if (!listenerNotified.compareAndSet(false, true)) return
        taskTracker?.let {
            it.lastResult = result
            TrackerFinishAction(tracker, it).invoke()
        }
        listener?.invoke(result)
    }

    private fun onFailedResult(response: ResponseWrapper?) {
        if (!listenerNotified.compareAndSet(false, true)) return
        val result = ResultWrapper<T>(
            result = null,
            code = response?.response?.code ?: response?.errorCode ?: 0,
            header = response?.response?.header?.toMultimap(),
            route = response?.route,
            routeIndex = response?.routeIndex ?: 0,
        )
        taskTracker?.let {
            it.lastResult = result
            it.onTaskDone()
        }
        listener?.invoke(result)
    }

    companion object {
        /** Receives the record of every routed request. */
        val reporter: TaskTracker by lazy { ApiNetworkQualityReporter() }
    }
}
