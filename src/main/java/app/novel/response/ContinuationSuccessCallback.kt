/*
 * Success listener that resumes a suspended series request with the response. The response is cast
 * to ContentListResponse, so any other BaseResponse type throws ClassCastException.
 */
package app.novel.response

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContinuationSuccessCallback<T : BaseResponse>(
    private val continuation: Continuation<ContentListResponse?>
) : RequestBuilder.ItemListener<T> {

    override fun onSuccess(response: T) {
        val result = response as ContentListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, result))
    }
}
