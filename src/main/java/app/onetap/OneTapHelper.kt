/*
 * Prepares Google One Tap sign-in for an activity, but only when no user is logged in. The
 * constructor builds a SignInClient and a request limited to authorized accounts with auto-select.
 * It sets oneTapReady only when the Google client id is non-empty and nothing throws. The
 * companion keeps state shared by every instance: a calendar, a show flag, the feature flag read
 * once, and a way to record the current day.
 */
package app.onetap

import belnotra.BasePageActivity
import app.login3.GoogleLoginChannel
import app.core2.UserManager
import app.util2.PrefsUtil
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import java.util.Calendar

/**
 * email 一键登录
 */
class OneTapHelper(
    var activity: BasePageActivity
) {

    var signInRequest: BeginSignInRequest? = null
    var signInClient: SignInClient? = null

    /**
     * Stays false for a logged-in user, because init then skips all setup.
     */
    var oneTapReady: Boolean = false

    init {
        if (!UserManager.isLoggedIn()) {
            // runCatching turns any exception into false. signInClient may already be assigned
            // when a later builder step throws.
            oneTapReady = kotlin.runCatching {
                val clientId = GoogleLoginChannel.clientId
                if (clientId.isNullOrEmpty()) {
                    false
                } else {
                    signInClient = Identity.getSignInClient(activity)
                    signInRequest = BeginSignInRequest.builder()
                        .setGoogleIdTokenRequestOptions(
                            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                .setServerClientId(clientId)
                                .setFilterByAuthorizedAccounts(true)
                                .build()
                        )
                        .setAutoSelectEnabled(true)
                        .build()
                    true
                }
            }.getOrDefault(false)
        }
    }

    companion object {
        var calendar: Calendar = Calendar.getInstance()
        var shouldShowOneTap = true
        /**
         * OneTapFeatureFlag is evaluated on first access, and that value is kept afterwards.
         */
        val oneTapEnabledFlag: Lazy<Boolean> = lazy(OneTapFeatureFlag)

        /**
         * Stores only the day of the month, from 1 to 31, under last_on_tap_date, and uses a fresh
         * Calendar rather than the companion's calendar.
         */
        fun recordLastOnTapDate() {
            PrefsUtil.putInt("last_on_tap_date", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        }
    }
}
