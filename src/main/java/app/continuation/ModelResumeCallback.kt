/*
 * Resumes the waiting coroutine with the PagedResponse passed to onSuccess. It uses the same
 * SafeExecutor runner, labelled Continuation.safeResume, as the other success listeners here.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ModelResumeCallback<T : BaseResponse>(
    private val continuation: Continuation<PagedResponse>,
) : RequestBuilder.ItemListener<PagedResponse> {

    override fun onSuccess(result: PagedResponse) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

}
