/*
 * Common contract: login() starts a provider's flow, and onActivityResult receives the host's
 * activity results.
 */
package auth.login

import android.content.Intent
import app.passport.LoginActivity

abstract class LoginProvider(val host: LoginActivity) {
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    abstract fun login()

}
