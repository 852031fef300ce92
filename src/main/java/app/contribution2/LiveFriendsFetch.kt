package app.contribution2

import app.diagnostics2.safeResume
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import kotlin.coroutines.suspendCoroutine

class LiveFriendsFetch {
    suspend fun fetch(userId: String?, viewModel: UserContributionViewModel) {
        // Suspends until one of the two listeners resumes cont; a null response (network failure or
        // a failed response) leaves liveFriends unchanged.
        val result = suspendCoroutine<LiveFriendsModel?> { cont ->
            val opts = RequestBuilder.Options()
            opts.cacheable = false
            opts.withParam("user_id", userId)
            val req = opts.execute(
                "GET",
                "/api/v2/renvitec-live/LiveUser/getPlayingFriendRooms",
                LiveFriendsModel::class.java
            )
            req.successListener = LiveFriendsCallback(cont)
            req.responseListener = ApiRequests.ResponseListener { _, _, _ -> cont.safeResume(null) }
        }
        // Setting value must happen on the main thread, unlike postValue in the other fetches.
        result?.let { viewModel.liveFriends.value = it }
    }
}
