/*
 * Resumes the given continuation with the response delivered to onSuccess, passing it through
 * unchanged.
 */
package app.contribution

import api.writing.ContentSyncResponse
import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContentInfoSuccessListener(val continuation: Continuation<ContentSyncResponse>) : RequestBuilder.ItemListener<ContentSyncResponse> {
    override fun onSuccess(response: ContentSyncResponse) {
        val resultModel = response as ContentSyncResponse
        // The resume is wrapped in a SafeResumeAction and executed under the label
        // Continuation.safeResume.
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, resultModel))
    }
}
