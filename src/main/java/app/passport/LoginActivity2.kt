/*
 * Base activity for the sign-in screens. It closes itself once an access token exists or a
 * SwitchState event arrives. Unless the login UI revision switch is on, it also sizes its window
 * as a bottom sheet before starting.
 */
package app.passport

import android.os.Bundle
import android.view.Gravity
import app.core2.UserManager
import app.util2.AbilityConfig
import app.util2.StringUtils2
import mobi.renvitec.passport.activity.BaseFragmentActivity
import model.state.SwitchState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

open class LoginActivity2 : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * True for the e-mail sign-in and sign-up pages, which override it.
     */
    open fun isEmailPage(): Boolean {
        return false
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so finishing the activity and
     * clearing the transition happen there. It calls super.finish() directly, and
     * overridePendingTransition(0, 0) removes the exit animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(state: SwitchState?) {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Checked on each resume, so coming back here after signing in elsewhere closes the screen; a
     * null or empty token keeps it open.
     */
    override fun onResume() {
        super.onResume()
        val accessToken = UserManager.getAccessToken()
        if (accessToken != null && StringUtils2.isNotEmpty(accessToken)) {
            finish()
        }
    }

    override fun onStart() {
        // With the switch on, the window keeps its default size.
        if (AbilityConfig.isEnabled("MT_2120_LOGIN_UI_REVISION", Collections.singletonList("MT"), null)) {
            super.onStart()
            return
        }
        // Otherwise the window is shown at the bottom, covering 95% of the screen height
        window.attributes = window.attributes.apply {
            // For example, a display 2000 pixels tall gives a window 1900 pixels high and full
            // width; the attributes are set before super.onStart().
            height = (0.95f * windowManager.defaultDisplay.height).toInt()
            width = windowManager.defaultDisplay.width
            gravity = Gravity.BOTTOM
        }
        super.onStart()
    }
}
