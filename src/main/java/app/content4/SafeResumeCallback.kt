/*
 * Resumes the fetch suspended in QuoteRepository with the server's response on success, passing it
 * through SafeExecutor's rethrow runner. A null response fails the cast and throws instead of
 * resuming.
 */
package app.content4

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeCallback(private val continuation: Continuation<BannerListResponse?>) : RequestBuilder.ItemListener<BannerListResponse> {
    override fun onSuccess(response: BannerListResponse?) {
        val bannerResponse = response as BannerListResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, bannerResponse))
    }
}
