/*
 * Listener for the Google channel's error gate: a wait signal retries login. A received
 * ApiException is passed to the activity, reported as a failure event with its status code, shown
 * as a toast and followed by the error redirect.
 */
package app.login3

import android.os.Bundle
import app.login.AlternatingGate
import app.passport.LoginActivity
import com.google.android.gms.common.api.ApiException
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class GoogleLoginCallback(private val channel: GoogleLoginChannel, private val activity: LoginActivity) :
    AlternatingGate.Listener<ApiException> {

    override fun onWaiting() {
        channel.login()
    }

    override fun onValue(value: ApiException) {
        activity.onLoginError("Google", value)
        val params = Bundle()
        params.putInt("code", value.statusCode)
        EventReporter.report(activity, "google_login_failed", params)
        // Status codes 7 and 15 get their own toast text, and every other code gets the generic
        // one.
        if (value.statusCode == 7 || value.statusCode == 15) {
            activity.makeShortToast(R.string.ar_)
        } else {
            activity.makeShortToast(R.string.akh)
        }
        channel.openErrorRedirect()
    }
}
