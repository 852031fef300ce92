/*
 * Passes the CommentItemResponse from a successful request to the suspended coroutine by resuming
 * its continuation. The resume runs through SafeExecutor's rethrow runner under the label
 * Continuation.safeResume.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.feed.model.CommentItemResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PageResumeCallback<T : BaseResponse>(private val continuation: Continuation<CommentItemResponse>) :
    RequestBuilder.ItemListener<CommentItemResponse> {

    override fun onSuccess(result: CommentItemResponse) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }

}
