package analytics

import mobi.renvitec.common.event.EventReporter

/**
 * Events of the login flow. The login source, when the login page was opened with one, goes with
 * every event reported after it.
 */
object LoginAnalytics {
    /**
     * Set by a flow that wants the short-play list opened once the current page finishes; the page
     * clears it when it redirects.
     */
    @JvmField
    var redirectOnFinish: Boolean = false

    private var loginSource: String? = null

    @JvmStatic
    fun setLoginSource(source: String?) {
        loginSource = source
    }

    @JvmStatic
    fun trackLoginPageView() {
        EventReporter.EventBuilder("LoginPageView").put("login_source", loginSource).build()
    }

    @JvmStatic
    fun reportNewUserLogin(success: Boolean) {
        reportLogin(true, success)
    }

    @JvmStatic
    fun reportExistingUserLogin(success: Boolean) {
        reportLogin(false, success)
    }

    private fun reportLogin(newUser: Boolean, success: Boolean) {
        EventReporter.EventBuilder("LoginResult")
            .put("is_new_user", newUser)
            .put("is_success", success)
            .put("login_source", loginSource)
            .build()
    }
}
