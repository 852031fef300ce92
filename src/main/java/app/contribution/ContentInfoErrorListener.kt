/*
 * Resumes the given continuation with a newly constructed, empty ContentSyncResponse whenever
 * onResponse is called.
 */
package app.contribution

import api.writing.ContentSyncResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContentInfoErrorListener(val continuation: Continuation<ContentSyncResponse>) : ApiRequests.ResponseListener<ContentSyncResponse> {

    override fun onResponse(data: ContentSyncResponse?, statusCode: Int, headers: Map<String, List<String>>?) {
        // The received data, status code and headers are discarded, and the waiting caller gets an
        // empty response instead.
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, ContentSyncResponse()))
    }
}
