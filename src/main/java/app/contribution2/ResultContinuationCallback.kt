/*
 * Bridges a successful props record request to a coroutine by resuming it with the returned
 * response. The resume runs inside SafeExecutor's rethrow runner under the label
 * "Continuation.safeResume".
 */
package app.contribution2

import app.callbacks3.BaseResponse
import app.contribution.model.PropsRecordResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResultContinuationCallback(
    private val resultContinuation: Continuation<PropsRecordResponse?>
) : RequestBuilder.ItemListener<PropsRecordResponse> {

    override fun onSuccess(resultModel: PropsRecordResponse) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(resultContinuation, resultModel)
        )
    }
}
