/*
 * Signs the user in through the LINE SDK and posts the token, the optional email and the expiry to
 * the backend login endpoint. login() needs a channel id, asks for the profile, email and OpenID
 * scopes, and starts the login activity with request code 900. onActivityResult reads the result
 * only for that code. Every response code other than SUCCESS is ignored.
 */
package auth.login

import android.content.Intent
import app.util2.ApiRequests
import app.login3.LineChannel
import app.passport.EmailBindCallback
import app.passport.LoginActivity
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class LineLoginProvider(host: LoginActivity) : LoginProvider(host) {
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 900) {
      val result = LineLoginApi.getLoginResultFromIntent(data)
      when (result.responseCode) {
        LineApiResponseCode.SUCCESS -> {
          // Login successful
          val accessToken = result.lineCredential?.accessToken?.tokenString ?: ""
          val email = result.lineIdToken?.email ?: ""
          val millisSinceEpoch = result.lineIdToken?.expiresAt?.time ?: 0L

          val params: MutableMap<String, String> = hashMapOf()
          params["access_token"] = accessToken
          if (email.isNotEmpty()) { params["email"] = email }
          // The expiry is converted from milliseconds to seconds. A missing expiry becomes 0 and
          // is sent as "0".
          params["expire_at"] = "${(millisSinceEpoch / 1000)}"
          host.getString(R.string.boe)
          ApiRequests.postJsonCallback("POST", "/api/users/loginLine", null, params,
              EmailBindCallback(host))
        }
        else -> {
        }
      }
    }
  }

  override fun login() {
    val channelId = LineChannel.channelId ?: return

    try {
      val loginIntent = LineLoginApi.getLoginIntent(
        host,
        channelId,
        LineAuthenticationParams.Builder()
          .scopes(listOf(Scope.PROFILE, Scope.OC_EMAIL, Scope.OPENID_CONNECT))
          .build()
      )
      host.startActivityForResult(loginIntent, 900)
      // The choice is reported only after the login activity has started without an exception.
      EventReporter.reportString("LoginChoose", "login_type", "Line")
    } catch (e: Exception) {
    }
  }
}
