/*
 * Signs the user in with the Facebook SDK and sends the resulting access token to the backend
 * login endpoint, with EmailBindCallback handling the reply. The constructor registers a callback
 * on the CallbackManager, and login() starts the SDK flow. The callback only runs after the host
 * activity passes its results to onActivityResult. A cancelled login is reported to the host as a
 * login error.
 */
package auth.login

import android.content.Intent
import app.util2.ApiRequests
import app.passport.EmailBindCallback
import app.passport.LoginActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.toon.novel.ease.R

class FacebookLoginProvider(host: LoginActivity) : LoginProvider(host) {

  /**
   * The callback registered below receives results only through this manager, so onActivityResult
   * must keep forwarding to it.
   */
  var callbackManager: CallbackManager? = CallbackManager.Factory.create()

  init {
    LoginManager.getInstance()
        .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
          override fun onSuccess(result: LoginResult) {
            val accessToken = result.accessToken

            val params: MutableMap<String, String?> = hashMapOf()
            params["access_token"] = accessToken.token
            // Converts the expiry from milliseconds to whole seconds with integer division. For
            // example, 1,234,567 ms is sent as "1234".
            params["expire_at"] = (accessToken.expires.time / 1000).toString()
            host.getString(R.string.boe)
            ApiRequests.postJsonCallback("POST", "/api/users/loginFacebook", null, params,
                EmailBindCallback(host))
          }

          override fun onCancel() {
            host.onLoginError("Facebook", Throwable("取消"))
          }

          override fun onError(error: FacebookException) {
          }
        })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    callbackManager?.onActivityResult(requestCode, resultCode, data)
  }

  override fun login() {
    try {
      // Logs out first so any current Facebook session is cleared and each call starts a fresh
      // login. Any exception thrown here is caught and nothing is reported.
      LoginManager.getInstance().logOut()
      LoginManager.getInstance()
          .logInWithReadPermissions(host, listOf("email", "public_profile"))
    } catch (e: Throwable) {
    }
  }
}
