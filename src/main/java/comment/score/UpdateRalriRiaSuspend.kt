/*
 * Sends a comment update and turns the server reply into resultStatus on the main thread,
 * reporting failed replies with their error code and message; exceptions from the request itself
 * propagate to the caller.
 */
package comment.score

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.util2.SuspendHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralriria.RalriRiaReporter

internal suspend fun RalriRiaViewModel.updateRalriRiaSuspend(
    data: HashMap<String, String>, contentId: Int
) {
    val resp: BaseResponse = SuspendHttpClient.request(
        "/api/comments/update", null, data,
        BaseResponse::class.java
    )

    // 主线程更新评论结果
    withContext(Dispatchers.Main) {
        // LiveData.value may only be set on the main thread, which is why this runs inside
        // withContext(Dispatchers.Main).
        resultStatus.value = if (ApiRequests.isSuccessResponse(resp)) 1 else -1
        if (!ApiRequests.isSuccessResponse(resp)) {
            RalriRiaReporter.reportUpdateScoreFailed(
                contentId, resp.errorCode, resp.message
            )
        }
    }
}
