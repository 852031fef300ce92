/*
 * Reads the check-in background URL from the global setting app_setting.checkin_bg once, on first
 * access, and falls back to a default that depends on the build.
 */
package app.ads.bonus

import app.util2.AppHelper
import app.util2.ConfigUtil

object CheckinBackground {
    @JvmStatic
    val checkinBgUrl by lazy {
        ConfigUtil.getGlobalString("app_setting.checkin_bg",
            if (AppHelper.isDevBuild()) "https://images.example/work-order-chat/9dfc2f997837af591d1dd9138b197534.png"
            else "https://images.example/work-order-chat/9f6e4f5fbf7154f28ba6f8692aff6662.png"
        )!!
    }
}
