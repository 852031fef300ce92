/*
 * Implements Line sign-in as a login channel: login launches the Line SDK login screen under
 * request code 900. onActivityResult turns the returned result into a server login through the
 * activity, a cancel path with toast and redirect, or a failure code handed to an AlternatingGate.
 * Each attachActivity replaces the gate's listener with a LineLoginListener bound to that
 * activity. The channel counts as supported only when the Line SDK class is available and a
 * channel id is found in the app's manifest metadata.
 */
package app.login3

import android.content.Intent
import android.content.pm.PackageManager
import app.login.AlternatingGate
import app.model.profile.DialogConfig
import app.passport.LoginActivity
import app.util2.AppContext
import app.util2.ClassAvailabilityCache
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class LineChannel : LoginChannel() {

    /**
     * 分发 Line 登录失败的结果。
     */
    private val resultEvent = AlternatingGate<LineApiResponseCode>()

    override fun getIconRes(): Int = R.drawable.pn
    override fun getName(): String = "Line"
    override fun getSelectedIconRes(): Int = R.drawable.a8x
    override fun getDisabledIconRes(): Int = R.drawable.jj

    override fun getTitle(): String {
        // The chosen format string receives "Line" as its argument; register mode uses a different
        // string resource than sign-in mode.
        return if (isRegisterMode) {
            String.format(
                activity.resources.getText(R.string.nz).toString(),
                "Line"
            )
        } else {
            String.format(
                activity.resources.getText(R.string.akv).toString(),
                "Line"
            )
        }
    }

    override fun attachActivity(activity: LoginActivity) {
        super.attachActivity(activity)
        // A new listener is created on each attach, so gate callbacks reach the most recently
        // attached activity.
        this.resultEvent.setListener(LineLoginListener(this, activity))
    }

    override fun isSupported(): Boolean {
        if (!super.isSupported()) return false
        // Any Throwable from the availability lookup, not only exceptions, makes the channel
        // unsupported.
        val v = try {
            ClassAvailabilityCache.isClassAvailable(LineLoginApi::class.java.name)
        } catch (t: Throwable) {
            return false
        }
        if (!v) return false
        return !channelId.isNullOrEmpty()
    }

    override fun login() {
        val channelId = channelId ?: return
        try {
            // pendingToken is reset to hold only "Line" before launching, and is cleared again if
            // building or starting the intent throws.
            activity.pendingToken.clear()
            activity.pendingToken.offer("Line")
            val params = LineAuthenticationParams.Builder()
                .scopes(listOf(Scope.PROFILE, Scope.OC_EMAIL, Scope.OPENID_CONNECT))
                .build()
            val intent = LineLoginApi.getLoginIntent(activity, channelId, params)
            // The request code 900 must match the check in onActivityResult, or the result is
            // ignored.
            activity.startActivityForResult(intent, 900)
            EventReporter.reportString("LoginChoose", "login_type", "Line")
        } catch (ignore: Exception) {
            activity.pendingToken.clear()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 900) {
            val result = LineLoginApi.getLoginResultFromIntent(data)
            val responseCode = result.responseCode
            when (responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    resultEvent.state = 0
                    val accessToken1 = result.lineCredential!!.accessToken.tokenString
                    val email1 = result.lineIdToken!!.email
                    // expiresAt is in milliseconds and integer division gives whole seconds, e.g.
                    // 90500 ms becomes 90.
                    val expiresAt = result.lineIdToken!!.expiresAt.time / 1000
                    val extraParams = HashMap<String, String>()
                    extraParams["access_token"] = accessToken1
                    // The email is left out of the request when Line returns none or an empty
                    // string.
                    if (!email1.isNullOrEmpty()) {
                        extraParams["email"] = email1
                    }
                    extraParams["expire_at"] = expiresAt.toString()
                    activity.login(
                        DialogConfig().apply {
                            message = source
                            title = "/api/users/loginLine"
                            url = "Line"
                            this.extraParams = extraParams
                        }
                    )
                }
                LineApiResponseCode.CANCEL -> {
                    resultEvent.state = 0
                    activity.onLoginError("Line", Throwable("取消"))
                    showCancelToast()
                    openCancelRedirect()
                }
                else -> {
                    // Every response code other than SUCCESS or CANCEL is passed to the gate.
                    resultEvent.dispatch(result.responseCode)
                }
            }
        }
    }

    companion object {
        /**
         * Read once from the application's meta-data on first access and kept for the process;
         * null when the app has no meta-data or the entry is absent.
         */
        val channelId: String? by lazy {
            val application = AppContext.getApplication()
            val packageManager = application.packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData?.get("toon.line.channel_id")?.toString()
        }
    }
}
