package app.util2

import app.network.routing.ResultWrapper
import handler.MainThread

/**
 * Hands a routed request's result to the caller's listener: the parsed value (null when every
 * route failed), the status code and the response headers, on the main thread when postToMain is
 * set. skipEmailVerify, url and body are kept as the dispatcher passed them.
 */
class RouteResponseCallback<T>(
    val skipEmailVerify: Boolean,
    val postToMain: Boolean,
    val listener: ApiRequests.ResponseListener<T>?,
    val url: String,
    val body: Map<String, String>?,
) : (ResultWrapper<T>) -> Unit {
    override fun invoke(result: ResultWrapper<T>) {
        val target = listener ?: return
        val header = result.header ?: emptyMap()
        if (postToMain) {
            MainThread.handler.post { target.onResponse(result.result, result.code, header) }
        } else {
            target.onResponse(result.result, result.code, header)
        }
    }
}
