/*
 * Links a RequestBuilder.ItemListener to a continuation typed BaseResponse. onSuccess hands any
 * subtype T, with the continuation, to SafeResumeAction through SafeExecutor's rethrow runner.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationDataCallback<T : BaseResponse>(
    private val continuation: Continuation<BaseResponse>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(data: T) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, data))
    }
}
