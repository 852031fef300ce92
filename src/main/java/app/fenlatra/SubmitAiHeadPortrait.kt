/*
 * Suspends until a POST request marks the given AI portrait as used. The portrait id is sent as a
 * string in the "id" parameter, and the caller resumes through a SafeResumeWithValue callback with
 * the parsed BaseResponse.
 */
package app.fenlatra

import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import continuation.SafeResumeWithValue
import kotlin.coroutines.suspendCoroutine

class SubmitAiHeadPortrait(
    private val viewModel: SelectFenlaTraViewModel,
    private val userAIHeadPortraitId: Long
) {

    suspend operator fun invoke(): BaseResponse? {
        return suspendCoroutine { continuation ->
            ApiRequests.postWithParams(
                "/api/v2/renvitec-api/ai-user-avatar/usage",
                null,
                hashMapOf("id" to userAIHeadPortraitId.toString()),
                SafeResumeWithValue(continuation),
                BaseResponse::class.java
            )
        }
    }

}
