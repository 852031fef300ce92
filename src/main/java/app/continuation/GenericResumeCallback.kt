/*
 * This generic success listener resumes the waiting coroutine with the received result. Because T
 * is bounded by BaseResponse, only types extending it can be delivered.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenericResumeCallback<T : BaseResponse>(private val continuation: Continuation<T>) : RequestBuilder.ItemListener<T> {

    override fun onSuccess(result: T) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

}
