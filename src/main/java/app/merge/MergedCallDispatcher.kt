package app.merge

import app.network.routing.RequestWrapper
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/** The request's body as text; null when there is no request or no body. */
internal val Request?.bodyString: String?
    get() = this?.body?.let { body -> Buffer().also(body::writeTo).readUtf8() }

/**
 * Sends the merged request: [MergeRequestHelper.provider] gives the request to send, the
 * collected body goes out as JSON, and the answer goes to the callback.
 */
internal object MergedCallDispatcher {
    fun dispatch(callback: Callback, body: String) {
        val builder = MergeRequestHelper.provider?.invoke() ?: return
        val request = builder.post(body.toRequestBody(MergeRequestHelper.mediaType)).build()
        RequestWrapper.httpClient.newCall(request).enqueue(callback)
    }
}
