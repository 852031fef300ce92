/*
 * Fetches system messages as a suspend call, returning null without any request when messageSource
 * is null.
 */
package systemmessage

import app.banner6.BannerListResult
import app.coroutine3.ResumeCallback
import app.util2.ApiRequests
import kotlin.coroutines.suspendCoroutine

// Skips the request when no message source has been set.
suspend fun fetchSystemMessagesCoroutine(viewModel: SystemMessageViewModel): BannerListResult?{
    if (viewModel.messageSource == null) {
        return null
    }
    // The coroutine resumes only when ResumeCallback receives a response.
    return suspendCoroutine {
        ApiRequests.getTyped("/api/SystemMessages/index", null, BannerListResult::class.java,
            @Suppress("UNCHECKED_CAST") (ResumeCallback(it) as ApiRequests.ResponseListener<BannerListResult>))
    }
}
