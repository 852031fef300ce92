/*
 * Feeds an ApiRequests.ResponseListener into a continuation typed BaseResponse?. The data is cast
 * to BaseResponse?, so null passes through and any other type throws ClassCastException.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationResponseCallback<T>(
    private val continuation: Continuation<BaseResponse?>
) : ApiRequests.ResponseListener<T> {
    override fun onResponse(data: T, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, data as BaseResponse?))
    }
}
