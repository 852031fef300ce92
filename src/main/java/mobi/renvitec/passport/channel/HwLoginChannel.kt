/*
 * Adds Huawei ID sign-in as a login option. attachActivity enables it only when the HMS
 * availability class is present and the availability check returns 0. login then queues the
 * channel name on the activity, opens the Huawei sign-in screen and logs the choice. The answer
 * returns through onActivityResult: a successful auth sends the Huawei tokens and profile to the
 * server through activity.login, and a failure goes to authErrorSubject, whose listener is the
 * HuaweiLoginCallback set during attach.
 */
package mobi.renvitec.passport.channel

import android.content.Intent
import androidx.annotation.Keep
import app.login.AlternatingGate
import app.login3.HuaweiLoginCallback
import app.login3.LoginChannel
import app.model.profile.DialogConfig
import app.passport.LoginActivity
import app.util2.ClassAvailabilityCache
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class HwLoginChannel : LoginChannel() {

    /**
     * Matched in onActivityResult, and results with any other request code are ignored here.
     */
    private val signInRequestCode = 943
    private val authErrorSubject = AlternatingGate<ApiException>()
    /**
     * Stays false until attachActivity confirms HMS, so isSupported returns false and login does
     * nothing on devices without it.
     */
    private var hmsAvailable = false

    override fun getName(): String = "Huawei"

    override fun getTitle(): String =
        if (isRegisterMode) String.format(activity.resources.getText(R.string.nz).toString(), getName())
        else String.format(activity.resources.getText(R.string.akv).toString(), getName())

    override fun getIconRes(): Int = R.drawable.pm

    override fun getSelectedIconRes(): Int = R.drawable.a8u

    override fun getDisabledIconRes(): Int = R.drawable.ji

    override fun attachActivity(activity: LoginActivity) {
        super.attachActivity(activity)
        // The && short-circuit means HuaweiApiAvailability is never touched when the class is
        // absent, which would otherwise fail at runtime.
        val result = ClassAvailabilityCache.isClassAvailable("com.huawei.hms.api.HuaweiApiAvailability")
        if (result && HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(activity) == 0
        ) {
            hmsAvailable = true
            authErrorSubject.setListener(HuaweiLoginCallback(this, activity))
        }
    }

    override fun isSupported(): Boolean = super.isSupported() && hmsAvailable

    override fun login() {
        if (isSupported()) {
            // Clearing before offering leaves this channel's name as the only pending entry.
            activity.pendingToken.clear()
            activity.pendingToken.offer(getName())
            activity.showLoadingDialog(true)
            val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setUid()
                .setEmail()
                .setId()
                .setProfile()
                .setMobileNumber()
                .createParams()

            val authService = HuaweiIdAuthManager.getService(activity, authParams)
            activity.startActivityForResult(authService.signInIntent, signInRequestCode)
            EventReporter.reportString("LoginChoose", "login_type", getName())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            signInRequestCode -> {
                activity.showLoadingDialog(true)
                val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                if (authHuaweiIdTask.isSuccessful) {
                    authErrorSubject.state = 0
                    loginToServerHuaWei(authHuaweiIdTask.result)
                } else {
                    authErrorSubject.dispatch(authHuaweiIdTask.exception as ApiException)
                }
            }
        }
    }

    @Keep
    private fun loginToServerHuaWei(authHuaweiId: AuthHuaweiId) {
        val params = HashMap<String, String>()
        // Missing Huawei fields are sent as empty strings, so all seven keys are always present.
        params["access_token"] = authHuaweiId.accessToken ?: ""
        params["open_id"] = authHuaweiId.openId ?: ""
        params["id_token"] = authHuaweiId.idToken ?: ""
        params["union_id"] = authHuaweiId.unionId ?: ""
        params["nickname"] = authHuaweiId.displayName ?: ""
        params["email"] = authHuaweiId.email ?: ""
        params["image_url"] = authHuaweiId.avatarUriString ?: ""

        // DialogConfig carries the server path in title, the channel name in url and the Huawei
        // fields in extraParams.
        activity.login(
            DialogConfig().apply {
                title = "/api/users/loginHuaWei"
                url = getName()
                extraParams = params
            }
        )
    }
}
