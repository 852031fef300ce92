/*
 * Holds the avatar box list and a loading flag, and calls the avatar box endpoints. getAvatarBox
 * posts a claim in viewModelScope. Failures are routed by error code to a page, a cached session
 * callback, sign-in or a toast. On success it reloads the list, then opens a returned task URL or
 * toasts the server message. requireAvatarList fetches the list and publishes it only on success,
 * and the wear and take-off jobs and the retry ad callback call back into these two methods.
 */
package avatar.vm

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.CommonUtils
import app.decor.DecorListResponse
import app.decor.DecorTaskResponse
import app.filter.RewardFilter
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigResponseCallback
import app.util2.SuspendHttpClient.ContinuationCallback
import app.util2.StringUtils2
import ads3.AdPosition
import com.toon.novel.ease.R
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAvatarViewModel(application: Application) : AndroidViewModel(application) {
    var selectedFilter: RewardFilter = RewardFilter.All
    val loadingLiveData = MutableLiveData<Boolean>()

    val avatarBoxLiveData = MutableLiveData<DecorListResponse?>()
    val unlockAdPlacement = AdPosition.AVATAR_BOX_UNLOCK
    val retryAdPlacement = AdPosition.AVATAR_BOX_OFF_UNLOCK

    fun getAvatarBox(box: DecorListResponse.DecorItem, isWatchAd: Boolean = false) {
        // Main.immediate keeps the LiveData writes in requireAvatarList on the main thread and
        // starts at once when already there.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val params = mutableMapOf<String, String>()
            params["id"] = box.id.toString()
            if (isWatchAd) {
                // is_watch_ad is sent as the string "1" only when isWatchAd is true; otherwise the
                // key is absent.
                params["is_watch_ad"] = 1.toString()
            }
            // suspendCoroutine bridges the callback API, and the coroutine resumes with whatever
            // ContinuationCallback delivers, which may be null.
            val result = suspendCoroutine<DecorTaskResponse?> { continuation ->
                ApiRequests.postWithParams(
                    "/api/users/getAvatarBox",
                    null,
                    params,
                    ContinuationCallback(continuation, DecorTaskResponse::class.java),
                    DecorTaskResponse::class.java,
                )
            }
            if (!ApiRequests.isSuccessResponse(result)) {
                val context = AppHelper.getContext()
                // A null result gets the generic ar_ message.
                if (result == null) {
                    ToastCompat.makeCentered(
                        context,
                        context.resources.getString(R.string.ar_),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Each listed error code opens a flow instead of a toast. Any other code shows
                    // the server message, falling back to ar_ when that message is empty.
                    when (result.errorCode) {
                        -3003 -> {
                            val url = UrlBuilder(context)
                            url.setHostFromResource(R.string.bju)
                            url.setPathFromResource(R.string.bno)
                            UrlHandlerRouter.getInstance().openUrlWithCallback(
                                context,
                                url.build(),
                                null,
                            )
                        }
                        -3002 -> {
                            // With no cached session, -3002 does nothing.
                            CommonUtils.cachedSession?.onResult(context)
                        }
                        -1000 -> {
                            Router.openSignInPage(
                                context,
                            )
                        }
                        else -> {
                            val message =
                                if (StringUtils2.isNotEmpty(result.message)) result.message else
                                    context.resources.getString(R.string.ar_)
                            ToastCompat.makeCentered(
                                context,
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // A failure never refreshes the list or opens a task URL.
                return@launch
            }
            // requireAvatarList suspends until its request completes, so the task URL opens only
            // after the list fetch has finished.
            requireAvatarList()
            // A non-empty task_url wins over the message, and the message is toasted only when
            // there is no task URL.
            if (result?.data != null && StringUtils2.isNotEmpty(result.data.task_url)) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    AppHelper.getContext(),
                    result.data.task_url,
                    null,
                )
            } else if (StringUtils2.isNotEmpty(result?.message)) {
                ToastCompat.showShort(result?.message)
            }
        }
    }

    /**
     * Must run on the main thread because it sets LiveData values directly.
     */
    suspend fun requireAvatarList() {
        loadingLiveData.value = true
        val result = suspendCoroutine<DecorListResponse> { continuation ->
            val callback2 =
                ConfigResponseCallback(
                    continuation,
                    DecorListResponse::class.java,
                )
            ApiRequests.getJson(
                "/api/users/avatarBoxList",
                null,
                callback2,
                DecorListResponse::class.java,
            )
        }
        // On failure the earlier list stays in avatarBoxLiveData, so observers keep the last
        // successful data.
        if (ApiRequests.isSuccessResponse(result)) {
            avatarBoxLiveData.value = result
        }
        loadingLiveData.value = false
    }


    companion object {
        /**
         * Ignores modelClass and always builds a UserAvatarViewModel from AppHelper's Application.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return UserAvatarViewModel(AppHelper.getApplication()) as T
            }
        }
    }
}
