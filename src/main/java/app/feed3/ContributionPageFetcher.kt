/*
 * Turns one GET of the contribution page into a suspending call that returns the parsed
 * HomeFeedResponse. Both request callbacks settle the same continuation: the success listener
 * resumes it with the response, and the response listener fails it.
 */
package app.feed3

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resumeWithException

internal class ContributionPageFetcher {
    suspend fun fetchContributionPage(): HomeFeedResponse =
        suspendCancellableCoroutine { continuation ->
            val requestBuilder = RequestBuilder.Options()
                .execute("GET", "/api/homepage/contributionPage", HomeFeedResponse::class.java)
            requestBuilder.successListener = object : RequestBuilder.ItemListener<HomeFeedResponse> {
                override fun onSuccess(it: HomeFeedResponse) {
                    // The resume runs as an action named Continuation.safeResume, through the
                    // runner from createRethrowRunner.
                    SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, it as HomeFeedResponse))
                }
            }
            requestBuilder.responseListener = object : ApiRequests.ResponseListener<HomeFeedResponse> {
                override fun onResponse(response: HomeFeedResponse?, responseCode: Int, headerFields: Map<String, List<String>>?) {
                    // Any call here fails the coroutine with an IOException carrying the code,
                    // e.g. "request failed with code:500".
                    continuation.resumeWithException(IOException("request failed with code:$responseCode"))
                }
            }
        }
}
