package app.login

import app.util2.AppHelper
import app.util2.ConfigUtil

/** Login page settings read from config. */
object LoginSettings {
    /**
     * Read once on first access; later config changes are not seen. Only the value 1 enables the
     * guide.
     */
    val showPreferenceGuide by lazy {
        ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "can_show_preference_guide_view",
            0
        ) == 1
    }

    /**
     * Read once, on the first read of its value; dev and other builds use different fallback URLs.
     */
    @JvmField
    val loginBackgroundUrl: Lazy<String?> = lazy {
        ConfigUtil.getGlobalString(
            "app_setting.login_bg",
            if (AppHelper.isDevBuild()) "https://images.example/work-order-chat/5c973c16e3e7b1aa5000323f3ae66076.png" else "https://images.example/work-order-chat/f949796e1a84572f305acb663f4fd564.png"
        )
    }
}
