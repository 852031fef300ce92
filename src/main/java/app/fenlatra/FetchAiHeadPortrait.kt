/*
 * Suspends the caller until a GET request for a random AI portrait answers, then resumes through a
 * SafeResumeWithException callback built on the continuation, parsing the body as a UserResponse.
 */
package app.fenlatra

import app.user.UserResponse
import app.util2.ApiRequests
import continuation.SafeResumeWithException
import kotlin.coroutines.suspendCoroutine

class FetchAiHeadPortrait(private val viewModel: SelectFenlaTraViewModel) {

    suspend operator fun invoke(): UserResponse? {
        return suspendCoroutine { continuation ->
            ApiRequests.getJson(
                "/api/v2/renvitec-api/ai-user-avatar/randomGet",
                null,
                SafeResumeWithException(continuation),
                UserResponse::class.java
            )
        }
    }

}
