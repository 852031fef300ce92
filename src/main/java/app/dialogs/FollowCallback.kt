/*
 * Unfollow result callback for FollowButtonsController. Either outcome clears the owner's
 * isRequesting, and success also marks the item as not followed and re-binds the owner's buttons.
 */
package app.dialogs

import app.core2.UserManager
import app.core2.UserProfileResponse
import com.alibaba.fastjson.JSONObject

class FollowCallback(val owner: FollowButtonsController, val item: UserProfileResponse.UserProfile) : UserManager.ResultCallback<JSONObject> {
    override fun onSuccess(jsonObject: JSONObject) {
        owner.isRequesting = false
        item.isFollowing = false
        owner.bindState(item)
    }

    override fun onFailure() {
        owner.isRequesting = false
    }
}
