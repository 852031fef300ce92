/*
 * Resumes a coroutine waiting on a website JS request once any response arrives, ignoring the code
 * and headers, through SafeExecutor's rethrow runner under the name "Continuation.safeResume".
 */
package dorvilix
import app.diagnostics2.SafeResumeAction

import app.content2.WebsiteJsResponse
import kotlin.coroutines.Continuation
import app.util2.ApiRequests
import app.util2.SafeExecutor

class SafeResumeCallback<T>(val continuation: Continuation<WebsiteJsResponse>) :
    ApiRequests.ResponseListener<WebsiteJsResponse> {
    override fun onResponse(
        data: WebsiteJsResponse?,
        responseCode: Int,
        headerMap: Map<String, List<String>>?
    ) {
        // resumes with null, the response itself is not handed on
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
