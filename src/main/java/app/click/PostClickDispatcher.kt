package app.click

import app.core2.UserManager
import app.nav.Router
import app.util2.ActivityTracker
import app.util2.AppHelper
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.discover.follow.model.DynamicModel
import personal.PersonalHandler

/**
 * Clicks on the original post shown inside a repost block. [action] picks the handler: the
 * author's profile, the post itself, or following the author. Pages open from the current
 * activity.
 */
class PostClickDispatcher(private val post: DynamicModel, private val action: Int) {

    fun onClick() {
        when (action) {
            USER_DETAIL -> post.user?.let { Router.openUserProfile(null, it.id) }
            POST_DETAIL -> post.itemClickUrl?.let {
                Router.openUrlWithPrevPage(null, it, "discover-following")
            }
            FOLLOW_USER -> {
                val user = post.user ?: return
                // Logged-out users are sent to the login page; no request is sent.
                if (!UserManager.isLoggedIn()) {
                    PersonalHandler.instance.jumpToLoginPage(AppHelper.getApplication(), 600)
                    return
                }
                UserManager.follow(
                    ActivityTracker.getInstance().currentActivity,
                    user.id.toString(),
                    "discover-following",
                    object : UserManager.ResultCallback<JSONObject> {
                        // The model is marked followed; the follow button shows it on the next bind.
                        override fun onSuccess(result: JSONObject?) {
                            user.isFollowing = true
                        }

                        override fun onFailure() {}
                    }
                )
            }
        }
    }

    companion object {
        const val USER_DETAIL = 0
        const val POST_DETAIL = 1
        const val FOLLOW_USER = 2
    }
}
