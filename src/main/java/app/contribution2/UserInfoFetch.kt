/*
 * Loads a user's profile from /api/users/info with an uncached GET and suspends until
 * UserInfoContinuationCallback or UserInfoResponseListener resumes the continuation. Unlike the
 * other fetches, userId is non-null here, and a null result skips the postValue to userInfo.
 */
package app.contribution2

import app.core2.UserProfileResponse
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

class UserInfoFetch {
    suspend fun fetch(userId: String, viewModel: UserContributionViewModel) {
        val info = suspendCoroutine<UserProfileResponse?> { cont ->
            val opts = RequestBuilder.Options()
            opts.withParam("user_id", userId)
            opts.cacheable = false
            val req = opts.execute(
                "GET",
                "/api/users/info",
                UserProfileResponse::class.java
            )
            req.successListener = UserInfoContinuationCallback(cont)
            req.responseListener = UserInfoResponseListener(cont)
        }
        info?.let { viewModel.userInfo.postValue(it) }
    }
}
