package app.core2

import android.content.Context
import app.nav.Router
import app.util2.ActivityTracker
import app.util2.AppHelper

/**
 * The signed-in user's VIP state, as the benefits request last returned it (null when unknown or
 * the request failed), and the way into the VIP center.
 */
object VipManager {
    @JvmField
    var vipInfo: VipInfo? = null

    /** Opened from the resumed activity when there is one, else from the application. */
    @JvmStatic
    fun openVipCenter() {
        val context: Context = ActivityTracker.getInstance().currentActivity ?: AppHelper.application
        Router.openUrl(context, "readerapp://vip-center")
    }
}
