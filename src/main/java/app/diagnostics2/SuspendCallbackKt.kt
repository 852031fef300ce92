/*
 * Turns a callback-style API request into a suspending call. The listener is handed to block, and
 * the call returns the body of the first response it receives.
 */
package app.diagnostics2

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

suspend fun <T : BaseResponse> suspendFromCallBack(block: (ApiRequests.ResponseListener<T>) -> Unit): T? {
    return suspendCancellableCoroutine<ResultWrapper<T>> { continuation ->
        var done = Ref.BooleanRef()
        val callback = ResultCallback<T>(done,continuation)
        block(callback)
    }.value
}
