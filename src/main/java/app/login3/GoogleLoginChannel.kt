/*
 * Runs Google sign-in for the login screen. attachActivity checks that Google Play services is
 * installed, hooks the error gate to a GoogleLoginCallback and builds the sign-in client from a
 * client id in the app manifest. If any of those steps fails, the client stays unset and
 * isSupported reports false. login() starts the sign-in screen, and onActivityResult hands the
 * account's server auth code to loginWithServerAuthCode, which forwards it to the activity's
 * login. Cancels are handled in place, and other ApiExceptions go to the gate.
 */
package app.login3

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import app.login.AlternatingGate
import app.passport.LoginActivity
import app.model.profile.DialogConfig
import app.util2.AppHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class GoogleLoginChannel : LoginChannel() {

    companion object {

        private const val RC_GOOGLE_SIGN_IN = 942

        /**
         * Read once per process from the manifest meta-data. A missing meta-data bundle or key
         * gives null, and any other value is turned into its string form.
         */
        private val googleClientId = lazy {
            val context = AppHelper.getApplication()
            val applicationInfo =
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = applicationInfo.metaData
            if (bundle != null) return@lazy bundle.get("toon.google.client_id")?.toString()
            return@lazy null
        }

        @JvmStatic
        val clientId: String?
            get() = googleClientId.value
    }

    private val errorSignal = AlternatingGate<ApiException>()

    private lateinit var client: GoogleSignInClient

    override fun getName(): String {
        return "Google"
    }

    override fun getTitle(): String {
        return if (isRegisterMode) {
            String.format(activity.resources.getText(R.string.nz).toString(), "Google")
        } else {
            String.format(activity.resources.getText(R.string.akv).toString(), "Google")
        }
    }

    override fun attachActivity(activity: LoginActivity) {
        super.attachActivity(activity)
        try {
            // check google play
            val pm = activity.packageManager
            // Throws when the package is not installed, and the empty catch below swallows that,
            // leaving both the gate listener and the client unset.
            val pi = pm.getPackageInfo("com.google.android.gms", 0)
            val versionCode = PackageInfoCompat.getLongVersionCode(pi)
            if (versionCode > 0L) {
                errorSignal.setListener(GoogleLoginCallback(this, activity))
                //已安装googleplay
                val clientId = clientId
                // A null or empty id returns early with the gate listener set but no client, so
                // login() later does nothing.
                if (clientId.isNullOrEmpty()) {
                    return
                }
                client = GoogleSignIn.getClient(
                    activity,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestServerAuthCode(clientId)
                        .requestProfile()
                        .requestEmail()
                        .build()
                )
            }
        } catch (ignore: Exception) {
        }
    }

    override fun isSupported(): Boolean {
        // Needs both the client and the remote config's support flag, so with no client login()
        // returns at once.
        return (this::client.isInitialized) && super.isSupported()
    }

    override fun login() {
        if (!isSupported()) return

        activity.run {
            pendingToken.clear()
            pendingToken.offer("Google")
            var googleAPI = GoogleApiAvailability.getInstance()
            val result: Int = googleAPI.isGooglePlayServicesAvailable(this)
            // When Play services is not usable, the library's error dialog is shown if it has one,
            // and sign-in is not started.
            if (result != ConnectionResult.SUCCESS) {
                val dialog = googleAPI.getErrorDialog(this, result, 0)
                dialog?.show()
                return
            }

            val signInIntent = client?.signInIntent
            startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
            EventReporter.reportString("LoginChoose", "login_type", "Google")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for this channel's request code are handled, and all others are ignored.
        if (RC_GOOGLE_SIGN_IN == requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            var account: GoogleSignInAccount? = null
            try {
                account = task.getResult(ApiException::class.java)

                // A null account or an empty auth code ends silently, with no login, error or
                // toast.
                if (!account?.serverAuthCode.isNullOrEmpty()) {
                    account?.serverAuthCode?.let {
                        errorSignal.state = 0
                        loginWithServerAuthCode(it)
                    }
                }
            } catch (e: ApiException) {
                // A user cancel is handled here with the cancel toast and redirect, and every
                // other status is dispatched to the gate.
                when (e.statusCode) {
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                        errorSignal.state = 0
                        activity.onLoginError("Google", e)
                        showCancelToast()
                        openCancelRedirect()
                    }

                    else -> {
                        errorSignal.dispatch(e)
                    }
                }
            }
        }
    }

    /**
     * Uses DialogConfig as the request: title is the API path, url the channel name and message
     * this channel's source.
     */
    fun loginWithServerAuthCode(serverAuthCode: String) {
        val params = HashMap<String, String>()
        params["server_auth_code"] = serverAuthCode
        val request = DialogConfig()
        request.title = "/api/users/loginGoogle"
        request.extraParams = params
        request.url = "Google"
        request.resultLiveData = null
        request.message = source
        activity.login(request)
    }

    override fun getIconRes(): Int {
        return R.drawable.pl
    }

    override fun getSelectedIconRes(): Int {
        return R.drawable.a8t
    }

    override fun getDisabledIconRes(): Int {
        return R.drawable.jh
    }
}
