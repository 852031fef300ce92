/*
 * Signs the user in with Google and sends the returned server auth code to the backend login
 * endpoint. The constructor builds a sign-in client only when the Google Play services package is
 * installed and a client id is available. login() first checks that Play services are usable, then
 * starts the sign-in activity with request code 942. onActivityResult handles only that same code.
 * If the client was never built, login() returns without doing anything.
 */
package auth.login

import android.content.Intent
import android.text.TextUtils
import androidx.core.content.pm.PackageInfoCompat
import app.util2.ApiRequests
import app.login3.GoogleLoginChannel
import app.passport.EmailBindCallback
import app.passport.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.toon.novel.ease.R

class GoogleLoginProvider(host: LoginActivity) : LoginProvider(host) {

  private val serverClientId = lazy { GoogleLoginChannel.clientId }
  private var signInClient: GoogleSignInClient? = null

  init {
    try {
      val packageManager = host.packageManager
      // If the package is missing, this throws, and the catch block below leaves signInClient
      // null.
      val pkgInfo = packageManager.getPackageInfo("com.google.android.gms", 0)
      val gmsVersionCode = PackageInfoCompat.getLongVersionCode(pkgInfo)
      // The client id is read lazily the first time it is needed, here. An empty or null id means
      // no client is built.
      if (gmsVersionCode > 0 && !serverClientId.value.isNullOrEmpty()) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(serverClientId.value!!)
            .requestProfile()
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(host, gso)
      }
    } catch (e: Exception) {
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // This must match the request code passed to startActivityForResult in login(). Results with
    // other codes are ignored.
    if (requestCode == 942) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      try {
        // Throws ApiException when sign-in failed or was cancelled. That exception is caught
        // below, and nothing is sent.
        val account = task.getResult(ApiException::class.java)
        if (account != null && !TextUtils.isEmpty(account.serverAuthCode)) {
          val code = account.serverAuthCode ?: return
          val params: MutableMap<String, String?> = hashMapOf()
          params["server_auth_code"] = code
          host.getString(R.string.boe)
          ApiRequests.postJsonCallback("POST", "/api/users/loginGoogle", null, params,
              EmailBindCallback(host))
        }
      } catch (e: ApiException) {
      }
    }
  }

  override fun login() {
    val googleApi = GoogleApiAvailability.getInstance()
    val res = googleApi.isGooglePlayServicesAvailable(host)
    // If Play services are unavailable, the platform error dialog is shown instead. The dialog can
    // be null, in which case nothing is shown.
    if (res != ConnectionResult.SUCCESS) {
      val dialog = googleApi.getErrorDialog(host, res, 0)
      dialog?.show()
      return
    }

    // Without a client built in init, login stops here silently.
    val signInIntent = signInClient?.signInIntent ?: return
    host.startActivityForResult(signInIntent, 942)
  }
}
