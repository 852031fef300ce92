/*
 * Keeps a flag, held in memory and saved in preferences, that marks the login incentive as no
 * longer obtainable. The first access to the object may send a one-time report request and then
 * set the flag.
 */
package app.login

import app.callbacks3.BaseResponse
import app.core2.UserManager
import app.login2.LoginStateCallback
import app.net.request.RequestBuilder
import app.util2.PrefsUtil

object LoginIncentive {
    /**
     * Set when the login page's exit prompt has been shown; for the rest of the process it is
     * not offered again.
     */
    var exitPromptShown = false

    @JvmField
    var canNotObtainLoginIncentive = PrefsUtil.getBoolean2(
        "KEY_CAN_NOT_OBTAIN_LOGIN_INCENTIVE",
        false
    )

    /**
     * Runs once, on first access to the object. It sends the GET (type 1) only if the flag is
     * unset, the report key was never stored, and a user is logged in.
     */
    init {
        if (!canNotObtainLoginIncentive
            && !PrefsUtil.hasKey("KEY_REPORT_LOGIN_STATE_FOR_INCENTIVE")
            && UserManager.isLoggedIn()
        ) {
            val options = RequestBuilder.Options()
            options.withParam("type", 1)
            options.execute("GET", "/api/v2/passport/extra/showLoginIncentive", BaseResponse::class.java)
                .completeListener = LoginStateCallback.REPORT_LOGIN_STATE
            if (!this.canNotObtainLoginIncentive) {
                PrefsUtil.putBoolean("KEY_CAN_NOT_OBTAIN_LOGIN_INCENTIVE", true)
            }
            this.canNotObtainLoginIncentive = true
        }
    }

    fun requestLoginIncentive() {
        // The guard writes the preference only on the first change, so repeated calls skip the
        // storage write.
        if (!this.canNotObtainLoginIncentive) {
            PrefsUtil.putBoolean("KEY_CAN_NOT_OBTAIN_LOGIN_INCENTIVE", true)
        }
        this.canNotObtainLoginIncentive = true
    }
}
