/*
 * Sends the user's birthday and gender preference to the age-level endpoint on an IO coroutine,
 * and saves the returned data in preferences when the server reports success. The callback-style
 * ApiRequests call is wrapped in suspendCoroutine. The coroutine waits for onEmpty (null) or
 * onSuccess (the parsed response) before it decides whether to store anything.
 */
package app.passport.vm

import app.coroutine.BaseViewModel
import app.diagnostics2.safeResume
import app.model.profile.BirthdayResponse
import app.util2.ApiRequests
import app.util2.AbilityConfig
import app.util2.AppContext
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class AgeGuideViewModel : BaseViewModel() {
    companion object {

        init {
            // Runs once, when the companion object is first initialized, which is before
            // submitBirthdayInfoIfNeed can run.
            AbilityConfig.checkAbilityDefault("birthday_hotfix")
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        fun submitBirthdayInfoIfNeed(birthday: String?) {
            // A null or empty birthday sends nothing and starts no coroutine.
            if (birthday.isNullOrEmpty()) return
            // Read on the caller's thread before launching, so the request uses the preference as
            // it stood at call time.
            val gender = if (PrefsUtil.isPreferenceBoy(null)) "boy" else "girl"
            CoroutineScope(Dispatchers.IO).launch {
                val response = suspendCoroutine<BirthdayResponse?> { cont ->
                    val birthValue = if (birthday.contains("-1-1")) {
                        birthday
                    } else {
                        "$birthday-1-1"
                    }
                    val params = mapOf("gender_preference" to gender, "birthday" to birthValue)
                    ApiRequests.postWithParams("/api/users/setAgeLevel", null, params,
                        object : ApiRequests.ResponseHandler<BirthdayResponse>() {
                            override fun onEmpty(
                                statusCode: Int,
                                headers: Map<String, List<String>>?
                            ) {
                                cont.safeResume(null)
                            }

                            override fun onSuccess(
                                response: BirthdayResponse?,
                                statusCode: Int,
                                headers: Map<String, List<String>>?
                            ) {
                                val r = response as BirthdayResponse
                                cont.safeResume(r)
                            }
                        }, BirthdayResponse::class.java)
                }
                // An empty reply resumes with null and a non-success result fails isResultSuccess;
                // in either case nothing is stored.
                if (response != null && ApiRequests.isResultSuccess(response)) {
                    val context = AppContext.getApplication()
                    val responseInfo = JSON.toJSONString(response.data)
                    PrefsUtil.putString("sp_server_birthday_info", responseInfo)
                    PrefsUtil.putBoolean("SP_KEY_SUBMIT_BIRTHDAY_AGAIN", true)
                }
            }
        }
    }

}
