/*
 * Wraps one request for one route and sends it through a shared OkHttp client. Construction
 * resolves the route-specific call and flags routes whose host contains a backup host for direct
 * IP access. sendRequestDirectly fails early through onResult when there is no call or the path
 * has an entry in the shared controllers map, and otherwise starts monitoring and enqueues the
 * call with listener.
 */
package app.network.routing

import app.connect.DirectIpMessage
import app.connect.HttpConnectBackHelper
import app.connect.PrefixedDirectIpMessage
import app.error.ActionWorker
import app.fiction.reader.AppUtils
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes

class RequestWrapper(
    val route: Route,
    @JvmField val request: RequestInfo,
    var routeIndex: Int = 0,
) {
    var onResult: ((ResponseWrapper) -> Unit)? = null

    val path = request.path

    /**
     * Built only on first use, so the early-failure path fills and hands out one instance per
     * wrapper.
     */
    val result by lazy {
        ResponseWrapper(route)
    }

    private var currentRoute = ResponseWrapper(route)

    /**
     * Null when the request has no form for this route's requestHost, which makes
     * sendRequestDirectly fail without sending.
     */
    internal val call = request.getRouteForHost(route.requestHost)

    val requestData = call?.url

    /** Lets a request be retried once without encryption. */
    internal val lazyState by lazy { AtomicBoolean(false) }

    internal val listener = ApiResponseCallback(this)

    val monitor: RequestMonitor by lazy(TrackerFactory(this))

    init {

        // Only routes with no directToIp decision yet are checked; a non-matching host leaves it
        // null, so each new wrapper repeats the substring check.
        if (route.directToIp == null) {
            // hosts listed as backup hosts are reached directly by IP
            val isBackupHost = HttpConnectBackHelper.backupHosts.any {
                route.host.contains(it)
            }
            if (isBackupHost) {
                DirectIpMessage(route)
                AppUtils.globalTransform(PrefixedDirectIpMessage(route))
            }
            if (isBackupHost) {
                route.directToIp = true
            }
        }
    }

    fun sendRequestDirectly() {
        AppUtils.localTransform(path) {
            "[MultiLineRequest] sendRequestDirectly for $path"
        }
        val call = call
        // A path inside its forbidden window, or a request with no form for this host, fails at once.
        if (call == null || controllers.containsKey(path)) {
            if (call != null) AppUtils.logForPath(path, ForbiddenRequestLogger(this))
            result.apply {
                // A missing call wins over a forbidden path, giving "no request for" plus the
                // host; both cases use errorCode -100.
                errorMsg = if (call == null) "no request for ${route.requestHost}" else "forbidden"
                errorCode = -100
                networkState = RequestSpeedState.Error
            }.let { onResult?.invoke(it) }
            return
        }
        monitorWorker.launch { MonitoringJob(monitor) }
        httpClient.newCall(call)
            .enqueue(listener)
    }

    /**
     * Equality and hashCode use only route, request and routeIndex; onResult and the lazily built
     * state are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestWrapper) return false

        if (route != other.route) return false
        if (request != other.request) return false
        if (routeIndex != other.routeIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = route.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + routeIndex
        return result
    }

    override fun toString(): String {
        return "RequestWrapper(route=$route, request=$request, routeIndex=$routeIndex)"
    }

    companion object {
        /**
         * Milliseconds; MultiLineConfigUpdater replaces it only with positive values.
         */
        var forbiddenDuration = 1.minutes.inWholeMilliseconds

        /**
         * Keyed by request path; any entry makes sendRequestDirectly reject that path until it is
         * removed.
         */
        val controllers by lazy {
            ConcurrentHashMap<String, ApiForbiddenController>()
        }

        var httpClient = OkHttpClient()

        private val monitorWorker = ActionWorker.obtain(ActionWorker.WorkerType.Multiline)
    }

    class ApiForbiddenController(val path: String) {
        var job: Job? = null
        val reporter: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.NetWork)
    }
}
