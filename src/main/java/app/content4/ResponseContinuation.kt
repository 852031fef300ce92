/*
 * Resumes the fetch suspended in QuoteRepository and ignores the response, code and headers it is
 * given. Because the value it resumes with is non-null, QuoteRepository stores it as the new cache
 * in place of the earlier list.
 */
package app.content4

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ResponseContinuation(private val continuation: Continuation<BannerListResponse?>) : ApiRequests.ResponseListener<BannerListResponse> {
    // The failure path always resumes with an empty response.
    override fun onResponse(response: BannerListResponse?, code: Int, headers: Map<String, List<String>>?) {
        val bannerResponse = BannerListResponse()
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, bannerResponse))
    }
}
