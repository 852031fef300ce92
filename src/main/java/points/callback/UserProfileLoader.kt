/*
 * Wraps UserManager.fetchProfile in a cancellable suspend call. loadUserProfile suspends until
 * UserProfileListener receives the profile. It then resumes with Success when
 * ApiRequests.isSuccessResponse accepts the profile. Otherwise it resumes with Error, holding the
 * raw response and an IllegalStateException. Resumption runs through SafeExecutor's rethrow runner
 * wrapping SafeResumeAction.
 */
package points.callback

import android.content.Context
import app.core2.UserManager
import app.core2.UserResponse
import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class UserProfileLoader {
    suspend fun loadUserProfile(context: Context): Result<UserResponse?> = suspendCancellableCoroutine { continuation ->
        UserManager.fetchProfile(context, UserProfileListener(continuation))
    }

    class UserProfileListener(
        private val continuation: CancellableContinuation<Result<UserResponse?>>
    ) : UserManager.ProfileCallback {
        /**
         * A response that is not judged successful becomes errorData as it is, null included, so
         * callers must not expect an Error to carry a profile.
         */
        override fun onProfileLoaded(response: UserResponse?) {
            when {
                // API call successful
                ApiRequests.isSuccessResponse(response) -> {
                    val successResult = Result.Success(response)
                    SafeExecutor.createRethrowRunner().execute(
                        "Continuation.safeResume",
                        SafeResumeAction(continuation, successResult)
                    )
                }

                // API call failed
                else -> {
                    val error = IllegalStateException("load user profile failed")
                    val errorResult = Result.Error(response, error)
                    SafeExecutor.createRethrowRunner().execute(
                        "Continuation.safeResume",
                        SafeResumeAction(continuation, errorResult)
                    )
                }
            }
        }
    }
}
