/*
 * Handles taps in the suggested-users list of the follow tab. Tapping a user opens that user's
 * profile, and tapping follow posts a follow request for the suggestion at that index. It reads
 * the current suggestions from the fragment's FollowViewModel, so a follow tap does nothing until
 * a response has been loaded.
 */
package discover.follow

import app.core2.UserManager
import app.follow.FollowCallback
import app.model.feed.FollowStatusResponse
import app.nav.Router
import app.topic.feed.FollowRecommendAdapter
import app.util2.ApiRequests
import app.util2.AppHelper

class UserFollowListener(private val fragment: DiscoverFollowFragment) :
    FollowRecommendAdapter.UserActionListener {
    override fun onUserClick(id: Long) {
        Router.openUserProfile(fragment.activity, id)
    }

    /**
     * Returns quietly when no response is loaded, the index is out of range or the user is already
     * followed; a tap while logged out opens sign-in instead of posting.
     */
    override fun onFollowHintClick(index: Int) {
        val response = fragment.discoverViewModel.commentLiveData.value ?: return
        val dataID = response.data?.getOrNull(index) ?: return
        if (!dataID.isFollowing) {

            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(AppHelper.application, 600)
                return
            }
            fragment.discoverViewModel.followEnabled.value = true
            // The user id and the "discover" source go to the follow endpoint as form fields.
            @Suppress("UNCHECKED_CAST")
            ApiRequests.postWithParams(
                "/api/relationship/follow",
                null,
                hashMapOf("user_id" to dataID.id.toString(), "source" to "discover"),
                FollowCallback(
                    fragment.discoverViewModel,
                    dataID,
                    response
                ) as ApiRequests.ResponseListener<FollowStatusResponse>,
                FollowStatusResponse::class.java
            )
        }
    }
}
