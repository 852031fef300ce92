/*
 * Lets an ItemListener success feed a BaseResponse continuation. Data of any subtype T goes to
 * SafeResumeAction, run under the "Continuation.safeResume" tag.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationDataHandler<T : BaseResponse>(
    private val continuation: Continuation<BaseResponse>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(data: T) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, data))
    }
}
