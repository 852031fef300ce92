/*
 * Launches the pending intent from a begin-sign-in result through the helper's activity with
 * request code 3300. It reports (true, "success") once the launch call returns, or (false, the
 * exception message) when sending the intent fails.
 */
package app.onetap

import android.content.IntentSender
import com.google.android.gms.auth.api.identity.BeginSignInResult

class StartSignInCallback(
    private val helper: OneTapHelper,
    private val callback: (Pair<Boolean, String?>) -> Unit
) : (BeginSignInResult) -> Unit {

    override fun invoke(signInResult: BeginSignInResult) {
        try {
            val intent = signInResult.pendingIntent.intentSender
            helper.activity.startIntentSenderForResult(intent, 3300, null, 0, 0, 0, null)
            callback(true to "success")
        } catch (e: IntentSender.SendIntentException) {
            callback(false to e.message)
        }
    }

}
