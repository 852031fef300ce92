package app.contribution2

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class BooklistContinuationCallback<T : BaseResponse>(
    private val continuation: Continuation<BooklistResponse>
) : RequestBuilder.ItemListener<BooklistResponse> {

    /**
     * Resumes the waiting coroutine with the booklist response through SafeExecutor's rethrow
     * runner, labelled Continuation.safeResume.
     */
    override fun onSuccess(resultModel: BooklistResponse) {
        SafeExecutor.createRethrowRunner().execute(
            "Continuation.safeResume",
            SafeResumeAction(continuation, resultModel)
        )
    }
}
