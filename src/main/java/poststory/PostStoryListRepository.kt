/*
 * Turns the callback-based collection-info GET request into a suspend call. The collection id,
 * page and type are sent as query parameters.
 */
package poststory

import app.diagnostics2.SafeResumeAction
import kotlinx.coroutines.suspendCancellableCoroutine
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor

class PostStoryListRepository {
    suspend fun fetchCollectionInfo(page: Int, collectionId: String, type: Int): FeedResponse? {
        // The caller stays suspended until one of the listeners below resumes the continuation.
        return suspendCancellableCoroutine { cont ->
            RequestBuilder.Options().apply {
                withParam("id", collectionId)
                withParam("page", page)
                withParam("type", type)
            }
                .execute(
                    "GET", "/api/v2/activity/shortStory/collectionInfo", FeedResponse::class.java
                )
                .apply {
                    // On a parsed success, resumes with the FeedResponse through SafeExecutor.
                    successListener = RequestBuilder.ItemListener<FeedResponse> {
                        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(cont, it))
                    }
                    // Also resumes with the raw response, which is nullable, so the function can
                    // return null.
                    responseListener = ApiRequests.ResponseListener<FeedResponse> { resp, at, hr ->
                        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(cont, resp))
                    }
                }
        }
    }
}
