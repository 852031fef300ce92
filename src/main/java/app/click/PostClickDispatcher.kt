package app.click

import android.os.Bundle
import app.core2.UserManager
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.util2.ActivityTracker
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import mobi.renvitec.discover.follow.model.DynamicModel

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
                val context = ActivityTracker.getInstance().getCurrentActivity()
                // Logged-out users are sent to the login page (page_source 700, as for likes in
                // this feed); no request is sent.
                if (!UserManager.isLoggedIn()) {
                    val extras = Bundle()
                    extras.putString("page_source", "700")
                    UrlHandlerRouter.getInstance()
                        .openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bj2, extras), null)
                    return
                }
                UserManager.follow(
                    context,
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
