/*
 * Fetches the signed-in user's profile and opens the profile editor with it. The request suspends
 * until one of the two listeners resumes the coroutine. A null response or missing data returns
 * without opening anything. The editor URL is built on the main thread from a resource string plus
 * a Bundle of profile fields.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import app.contribution2.UserInfoContinuationCallback
import app.contribution2.UserInfoResponseListener
import app.core2.UserManager
import app.core2.UserProfileResponse
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.net.request.RequestBuilder
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine

suspend fun fetchUserProfile(context: Context) {
    val userId = UserManager.getUserId().toString()
    val response = suspendCoroutine<UserProfileResponse?> { continuation ->
        val builder = RequestBuilder.Options()
        builder.withParam("user_id", userId)
        // With caching turned off, the request is not answered from a stored response.
        builder.cacheable = false
        val request = builder.execute("GET", "/api/users/info", UserProfileResponse::class.java)
        request.successListener = UserInfoContinuationCallback(continuation)
        request.responseListener = UserInfoResponseListener(continuation)
    }

    val profile = response?.data ?: return
    WorkerHelper.runOnMainThread {
        val params = Bundle()
        params.putString("id", profile.id.toString())
        params.putString("nickname", profile.nickname)
        params.putString("imageUrl", profile.originalImageUrl)
        params.putString("gender", profile.gender.toString())
        // photos goes into the Bundle as a JSON string, like every other value here.
        params.putString("photos", JSON.toJSONString(profile.photos))
        params.putString("pinchFaceUrl", profile.pinchFaceUrl)
        // The null third argument means no callback is passed for the opened URL.
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(
            R.string.bjy, params), null)
    }
}
