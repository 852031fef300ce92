/*
 * Acts as a response listener that resumes a cancellable continuation once, with the result, the
 * status code and the header map wrapped together.
 */
package app.diagnostics2

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class ResultCallback<T : BaseResponse>(
    private val done: Ref.BooleanRef,
    private val continuation: CancellableContinuation<ResultWrapper<T>>,
) :
    ApiRequests.ResponseListener<T> {
    override fun onResponse(result: T?, statusCode: Int, params: Map<String, List<String>>?) {
        val targetResult = (result as T?)
        // The shared flag lets only the first response resume the continuation. Any later response
        // is ignored and never reaches the continuation a second time.
        if (!done.element) {
            continuation.resume(
                ResultWrapper(
                    targetResult,
                    statusCode,
                    params
                )
            )
            done.element = true
        }
    }
}
