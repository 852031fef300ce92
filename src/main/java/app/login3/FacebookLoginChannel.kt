/*
 * Runs Facebook login for the login screen, and attachActivity must come first. It creates the
 * callback manager, registers a Facebook callback and wires the error gate to a
 * FacebookLoginCallback. login() opens the SDK flow, and the answer comes back through
 * onActivityResult into the callback manager. From there a success token goes to the activity's
 * login, a cancel is handled in place and errors are dispatched to the gate. handleError is the
 * common failure path.
 */
package app.login3

import app.diagnostics2.DebugLog
import android.content.Intent
import androidx.core.os.bundleOf
import app.dispatch.SecondaryTaskRunnable
import app.error.ArgsMessage
import app.login.AlternatingGate
import app.passport.LoginActivity
import app.model.profile.DialogConfig
import app.util2.AppHelper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.network.NetworkStatus

class FacebookLoginChannel : LoginChannel() {

    /**
     * Error gate shared with FacebookLoginCallback. Its state is set to 0 on success and on
     * cancel, and errors are dispatched into it.
     */
    private val errorSignal = AlternatingGate<FacebookException>()

    private lateinit var callbackManager: CallbackManager

    override fun getName(): String {
        return "Facebook"
    }

    override fun getTitle(): String {
        return if (isRegisterMode) {
            String.format(activity.resources.getText(R.string.nz).toString(), "Facebook")
        } else {
            String.format(activity.resources.getText(R.string.akv).toString(), "Facebook")
        }
    }

    override fun attachActivity(activity: LoginActivity) {
        super.attachActivity(activity)

        DebugLog.d("FacebookLoginChannel", ArgsMessage(arrayOf<Any?>(activity)))

        errorSignal.setListener(FacebookLoginCallback(this))
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    //登录成功
                    errorSignal.state = 0

                    val accessToken = result.accessToken
                    val params = HashMap<String, String>()
                    params["access_token"] = accessToken.token
                    // Expiry in whole seconds, because integer division drops the milliseconds:
                    // 1234567 ms becomes "1234".
                    params["expire_at"] =
                        (accessToken.expires.time / 1000).toString()
                    // The DialogConfig fields carry the login request: title holds the API path,
                    // url the channel name and message this channel's source, with token and
                    // expiry as extra params.
                    val request = DialogConfig()
                    request.title = "/api/users/loginFacebook"
                    request.extraParams = params
                    request.url = "Facebook"
                    request.resultLiveData = null
                    request.message = source
                    accessToken.userId
                    activity.login(request)
                }

                override fun onCancel() {
                    errorSignal.state = 0
                    // A cancel counts as a login error for the activity. It then shows the
                    // configured toast and opens the cancel redirect, each only if configured.
                    activity.onLoginError("Facebook", Throwable("取消"))
                    showCancelToast()
                    openCancelRedirect()
                }

                override fun onError(error: FacebookException) {
                    errorSignal.dispatch(error)
                }
            }
        )
        DebugLog.d("FacebookLoginChannel", PublicIpMessage(NetworkStatus.InstanceHolder.INSTANCE.publicIp))
    }

    override fun login() {
        activity.run {
            pendingToken.clear()
            pendingToken.offer("Facebook")
            try {
                EventReporter.reportString("LoginChoose", "login_type", "Facebook")
                LoginManager.getInstance().run {
                    // Logging out first drops any current Facebook session, so the SDK runs a
                    // fresh login instead of keeping the old token.
                    logOut()
                    logInWithReadPermissions(this@FacebookLoginChannel.activity, listOf("email", "public_profile"))
                }
            } catch (e: Throwable) {
                // Wrapping keeps the message non-null, so handleError reports it as a failure
                // event instead of showing the generic toast.
                handleError(RuntimeException("login exception: " + e.message, e))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this::callbackManager.isInitialized) {
            // Every request code is forwarded, and the callback manager decides which results
            // belong to the Facebook flow.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getIconRes(): Int {
        return R.drawable.pk
    }

    override fun getSelectedIconRes(): Int {
        return R.drawable.a8s
    }

    override fun getDisabledIconRes(): Int {
        return R.drawable.jg
    }

    fun handleError(e: Throwable) {
        activity.onLoginError("Facebook", e)
        // A null message takes the generic branch: a toast with resource text and no failure
        // event. In dev builds it also posts a task on the main thread after one second.
        val errorCode = e.message
        if (errorCode != null) {
            val report = bundleOf("code_string" to errorCode)
            EventReporter.report(activity, "facebook_login_failed", report)
            activity.makeShortToast("error: $errorCode")
        } else {
            val t = "error: ${AppHelper.getString(R.string.akh)}"
            activity.makeShortToast(t)

            val context = AppHelper.getContext()
            // The same dev-build check as LoginActivity.login makes for Facebook logins.
            if (AppHelper.isDevBuild() && "Facebook" == "Facebook") {
                MainThread.mainHandler.postDelayed(SecondaryTaskRunnable(context, 11), 1000L)
            }
        }

        // Runs on both branches, but does nothing unless this channel's remote config has an error
        // redirect.
        openErrorRedirect()
    }

    class PublicIpMessage(private val publicIp: String?) : () -> String {
        override fun invoke(): String {
            return "current publicIp: $publicIp"
        }
    }
}
