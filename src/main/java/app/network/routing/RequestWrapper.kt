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

/**
 * Equality and hash use route, request and routeIndex only; onResult is ignored.
 */
class RequestWrapper(
    val route: Route,
    val request: RequestInfo,
    var routeIndex: Int = 0,
) {
    var onResult: ((ResponseWrapper) -> Unit)? = null

    val path = request.path

    val result by lazy {
        ResponseWrapper(route)
    }

    private var currentRoute = ResponseWrapper(route)

    internal val call = request.getRouteForHost(route.requestHost)

    val requestData = call.url

    private val state by lazy { AtomicBoolean(false) }

    private val callback = ApiResponseCallback(this)

    init {

        // Decided only while directToIp is unset; an existing value is kept.
        if (route.directToIp == null) {
            // hosts listed as backup hosts are reached directly by IP
            val isBackupHost = HttpConnectBackHelper.backupHosts.any {
                // Substring match, so any host containing a listed backup host counts.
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
        // Every request shares the companion client; results arrive through the callback.
        httpClient.newCall(call)
            .enqueue(callback)
    }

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
         * Default window is 60,000 ms; config replaces it only with a positive value.
         */
        var forbiddenDuration = 1.minutes.inWholeMilliseconds

        /**
         * One controller per path, removed after a delay from a coroutine.
         */
        val controllers by lazy {
            ConcurrentHashMap<String, ApiForbiddenController>()
        }

        var httpClient = OkHttpClient()
    }

    class ApiForbiddenController(val path: String) {
        var job: Job? = null
        val reporter: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.NetWork)
    }
}
