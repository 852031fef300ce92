/*
 * For any response type T, this resumes the waiting coroutine with null on failure. The caller
 * then sees a missing result instead of a thrown exception.
 */
package app.continuation

import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GenericFailureCallback<T>(private val continuation: Continuation<T?>) : ApiRequests.ResponseListener<T> {

    override fun onResponse(result: T?, callOption: Int, http: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(null)
        }
    }

}
