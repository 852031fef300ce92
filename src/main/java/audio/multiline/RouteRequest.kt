/*
 * Holds one HTTP attempt against a RouteHost. The call is built lazily from the original URL. Its
 * OkHttp callback fills the shared ResponseWrapper, reports it through stateChangeCallback as a
 * fast fail, and then resumes the waiting continuation. continuation and stateChangeCallback must
 * be set before the call is enqueued, because both callback paths skip them when they are null.
 */
package audio.multiline

import androidx.core.net.toUri
import okhttp3.Callback
import okhttp3.Call as HttpCall
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.network.routing.RequestMonitor
import app.network.routing.RequestSpeedState
import app.util2.SafeExecutor
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RouteRequest(
    val orgUrl: String,
    private val requestBuilder: HttpRequest.Builder,
    val route: RouteHost,
) {
    var continuation: CancellableContinuation<Unit>? = null
    var stateChangeCallback: ((ResponseWrapper, Boolean) -> Unit)? = null
    /**
     * Starts as the original URL and is replaced by the route-specific URL when lazyCall is first
     * read.
     */
    var currentUrl = orgUrl
        private set

    /**
     * Lazy, so the callback, the listener and the handler all share one wrapper instance.
     */
    val wrapper = lazy { ResponseWrapper(route) }

    private object DefaultStateFactory : () -> RequestMonitor {
        override fun invoke(): RequestMonitor {
            return RequestMonitor(null, null)
        }
    }

    private val stateMachine = lazy { DefaultStateFactory() }
    val lazyCall = lazy {
        currentUrl = route.buildUrl(orgUrl)
        // A URL that fails to parse yields null here and becomes an HttpDataSourceException, which
        // the try block around enqueue in executeCoroutine catches.
        val httpUrl = SafeExecutor.runSafelyForResult("toHttpUrl") {
            // 规范 URL 格式
            currentUrl.toHttpUrl()
        }
            ?: throw HttpDataSource.HttpDataSourceException(
                "Malformed URL",
                DataSpec(currentUrl.toUri()),
                1
            )
        MultilineTask.mutex.newCall(requestBuilder.url(httpUrl).build())
    }
    val callback = object : Callback {
        override fun onFailure(call: HttpCall, e: IOException) {
            getStateMachine().cancel()
            getWrapper().success = false
            getWrapper().errorCode = -100
            getWrapper().errorMsg = e.message
            // Failures whose message contains "close" keep their current speed state, and all
            // others are marked Error. A null message becomes the text "null", so it counts as
            // Error.
            if (!e.message.toString().contains("close")) getWrapper().networkState =
                RequestSpeedState.Error
            stateChangeCallback?.invoke(getWrapper(), true)
            continuation?.let { cont ->
                if (cont.isActive) {
                    continuation?.let {
                        SafeExecutor.getInstance().execute("Continuation.safeResume") { it.resume(Unit) }
                    }
                }
            }
        }

        override fun onResponse(call: HttpCall, response: HttpResponse) {
            getStateMachine().cancel()
            // success and response are recorded only when a callback is set.
            stateChangeCallback?.let { it ->
                getWrapper().apply {
                    success = true
                    this.response = response
                }
                it.invoke(getWrapper(), true)
            }
            continuation?.let { cont ->
                if (cont.isActive) {
                    SafeExecutor.getInstance().execute("Continuation.safeResume") { cont.resume(Unit) }
                }
            }
        }

    }

    fun getStateMachine(): RequestMonitor = stateMachine.value
    fun getWrapper(): ResponseWrapper = wrapper.value
}
