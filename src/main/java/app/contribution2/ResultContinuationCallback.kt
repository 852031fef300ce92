package app.contribution2

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResultContinuationCallback(
    private val resultContinuation: Continuation<ResultModel>
) : RequestBuilder.ItemListener<ResultModel> {

    /**
     * Resumes the waiting coroutine with the result through SafeExecutor's rethrow runner,
     * labelled Continuation.safeResume.
     */
    override fun onSuccess(resultModel: ResultModel) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(resultContinuation, resultModel)
        )
    }
}
