/*
 * Submits a score for one content item. run posts the data map to the create endpoint through a
 * suspending client, then on the main thread sets the view model's scoreStatus to 1 on success or
 * -1 otherwise. Failures are reported with their error code and message.
 */
package comment.score

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.SuspendHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralriria.RalriRiaReporter

internal class SubmitRalriRiaCoroutine(private val data: HashMap<String, String>, private val viewModel: RalriRiaViewModel, private val contentId: Int) {

    suspend fun run() {
        val resp = SuspendHttpClient.request(
            "/api/comments/create", null, data, BaseResponse::class.java
        )
        withContext(Dispatchers.Main) {
            viewModel.scoreStatus.value = if (ApiRequests.isSuccessResponse(resp)) 1 else -1
            if (!ApiRequests.isSuccessResponse(resp)) {
                RalriRiaReporter.reportSubmitScoreFailed(contentId, resp.errorCode, resp.message)
            }
        }
    }
}
