/*
 * Holds login-screen state as LiveData and runs two requests. The login-incentive check is
 * answered by ApiRequests.getJson through a callback wrapped in suspendCoroutine, and its result
 * goes to the caller's onSuccess through launchUi. The last-login lookup posts its result and
 * caches a logged-in user as JSON in preferences. setLoginSource changes loginSource but leaves it
 * fixed once it is 2.
 */
package app.passport.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel
import app.coroutine.launchUi
import app.model.profile.UserResponse
import app.util2.ApiHostManager
import app.util2.ApiRequests
import app.util2.AbilityConfig
import app.util2.PrefsUtil
import app.callbacks3.BaseResponse
import app.diagnostics2.safeResume
import app.net.request.RequestBuilder
import handler.WorkerHelper
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

class LoginVM : BaseViewModel() {

    val lastLoginInfo = MutableLiveData<UserResponse?>()
    /**
     * Mutable only within the module; outside code observes it through the read-only
     * incentiveVisibilityData, and exitLoginVisible through exitLoginVisibleData in the same way.
     */
    internal val incentiveVisibility = MutableLiveData<Boolean>()
    val incentiveVisibilityData: LiveData<Boolean> = incentiveVisibility
    internal val exitLoginVisible = MutableLiveData<Boolean>()
    val exitLoginVisibleData: LiveData<Boolean> = exitLoginVisible

    val loginResult = MutableLiveData<Boolean>()

    /** The page the login screen is asked to switch to (the login retain dialog asks for page 3). */
    val switchPageEvent = MutableLiveData<Int>()

    fun switchPage(page: Int) {
        switchPageEvent.value = page
    }
    var needsLoginPrompt = true

    /**
     * Renames the property setter for the JVM so it does not clash with setLoginSource(Int) below;
     * this setter assigns directly, without the value-2 rule.
     */
    @set:JvmName("setLoginSourceValue")
    var loginSource = 0;


    /**
     * The loginSource argument, not the property, becomes the type query parameter of the
     * incentive request.
     */
    fun runLoginTask(loginSource: Int, onSuccess: suspend CoroutineScope.(BaseResponse?) -> Unit) {
        launchUi(request = { fetchLoginIncentive(loginSource) }, onSuccess = onSuccess)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchLoginIncentive(loginSource: Int): BaseResponse? =
        suspendCoroutine { cont ->
            ApiRequests.getJson(
                "/api/v2/passport/extra/showLoginIncentive",
                mapOf("type" to loginSource.toString()),
                object : ApiRequests.ResponseHandler<BaseResponse>() {
                    // An empty reply yields null instead of a response.
                    override fun onEmpty(statusCode: Int, headers: Map<String, List<String>>?) {
                        cont.safeResume(null)
                    }

                    override fun onSuccess(
                        response: BaseResponse?,
                        statusCode: Int,
                        headers: Map<String, List<String>>?
                    ) {
                        cont.safeResume(response as BaseResponse)
                    }
                },
                BaseResponse::class.java
            )
        }

    fun fetchLastLoginInfo(pageSource: Int) {
        WorkerHelper.postSuspend {
            val options = RequestBuilder.Options()

            options.withParam("page_source", pageSource.toString())
            options.cacheable = false

            val response = suspendCoroutine<UserResponse?> { cont ->
                val request = options.execute("GET", "/api/v2/passport/users/latestLoginInfo", UserResponse::class.java)
                request.successListener = RequestBuilder.ItemListener { cont.safeResume(it) }
                request.responseListener = ApiRequests.ResponseListener { _, _, _ -> cont.safeResume(null) }
            }

            // A failed fetch posts null too, so the page leaves its loading view for the options.
            lastLoginInfo.postValue(response)
            response?.let {
                if (it.isLoggedIn()) {
                    runCatching {
                        // Only a logged-in user is cached under LAST_LOGIN_INFO; runCatching keeps
                        // a serialization or storage failure from ending the coroutine.
                        PrefsUtil.putString("LAST_LOGIN_INFO", JSON.toJSONString(response))
                    }
                }
            }
        }
    }


    fun setLoginSource(source: Int) {
        val logMessage = { "setLoginSource: form ${this.loginSource} to $source" }

        // Once loginSource is 2 it stays 2, and later calls return without changing it.
        if (this.loginSource == 2) return
        this.loginSource = source

    }


    companion object {
        /**
         * Computed once, on first access. On a dev host it is 60,000 ms; otherwise it is the
         * configured hour count (default 24) times 3,600,000, so 24 gives 86,400,000 ms.
         */
        val incentiveIntervalMs by lazy {
            if (ApiHostManager.isDev()) {
                60 * 1000L
            } else {
                AbilityConfig.getInt(
                    "app_setting.popup_login_incentive_after",
                    24
                ) * (60 * 60 * 1000L)
            }
        }
    }

}
