/*
 * When a PagedResponse request fails, this resumes the waiting coroutine with null. Any partial
 * result, call option or headers passed to onResponse are dropped.
 */
package app.continuation

import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ModelResumeOnError<T>(
    private val continuation: Continuation<PagedResponse?>,
) : ApiRequests.ResponseListener<PagedResponse> {

    override fun onResponse(result: PagedResponse?, callOption: Int, http: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(null)
        }
    }

}
