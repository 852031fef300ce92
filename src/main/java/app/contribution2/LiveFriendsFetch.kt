package app.contribution2

import app.net.request.RequestBuilder
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import kotlin.coroutines.suspendCoroutine

class LiveFriendsFetch {
    suspend fun fetch(userId: String?, viewModel: UserContributionViewModel) {
        // Only the success listener is set, and it resumes only for responses passing
        // isSuccessResponse.
        val result = suspendCoroutine<LiveFriendsModel> { cont ->
            val opts = RequestBuilder.Options()
            opts.cacheable = false
            opts.withParam("user_id", userId)
            val req = opts.execute(
                "GET",
                "/api/v2/renvitec-live/LiveUser/getPlayingFriendRooms",
                LiveFriendsModel::class.java
            )
            req.successListener = LiveFriendsCallback(cont)
        }
        // Setting value must happen on the main thread, unlike postValue in the other fetches.
        viewModel.liveFriends.value = result
    }
}
