/*
 * Feeds an ApiRequests.ResponseListener into a continuation typed BaseResponse?. A null response
 * is passed on as null, and a non-BaseResponse T throws ClassCastException at the cast.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationResponseListener<T>(
    private val continuation: Continuation<BaseResponse?>
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(data: T, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, data as BaseResponse?))
    }
}
