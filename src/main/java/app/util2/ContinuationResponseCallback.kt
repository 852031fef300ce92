/*
 * Resumes a coroutine from a request listener. A successful response is passed on cast to T;
 * anything else fails the continuation with an IOException whose message carries the response
 * code.
 */
package app.util2

import app.callbacks3.BaseResponse
import java.io.IOException
import kotlin.coroutines.Continuation

class ContinuationResponseCallback<T>(continuation: Continuation<in T>) : ApiRequests.ResponseListener<BaseResponse> {

    @Suppress("UNCHECKED_CAST")
    val continuation: Continuation<T> = continuation as Continuation<T>

    override fun onResponse(result: BaseResponse?, code: Int, headers: Map<String, List<String>>?) {
        if (ApiRequests.isSuccessResponse(result)) {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(result as T))
        } else {
            continuation.resumeWith(Result.failure(IOException("request failed with $code")))
        }
    }
}
