/*
 * Loads score data for one content item. run suspends on a callback-based JSON request, then
 * switches to the main thread to store the response in the view model's commentData and report
 * unsuccessful responses.
 */
package comment.score

import app.fiction.model.RalriRiaResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralriria.RalriRiaReporter
import kotlin.coroutines.suspendCoroutine

internal class FetchRalriRiaCoroutine(private val param: Map<String, String>, private val viewModel: RalriRiaViewModel, private val contentId: Int) {

    suspend fun run() {
        val resp = suspendCoroutine<RalriRiaResponse> { cont ->
            ApiRequests.getJson("/api/comments/getRalriRia", param, ResponseCallback2(cont), RalriRiaResponse::class.java)
        }
        // commentData is set before the success check, so failed responses are published too.
        withContext(Dispatchers.Main) {
            viewModel.commentData.value = resp
            if (!ApiRequests.isSuccessResponse(resp)) {
                RalriRiaReporter.reportFetchScoreFailed(contentId, resp.errorCode, resp.message)
            }
        }
    }
}
