package appconfig

import app.util2.AppHelper
import app.util2.ConfigUtil

/** Style switches for tab layouts, read from the server config. */
object TabStyleConfig {
    /** Whether tabs use the alternate text colours; off unless the config "app_setting.tab_style_alternate" is 1. */
    @JvmStatic
    fun useAlternateColors(): Boolean =
        ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "app_setting.tab_style_alternate", 0) == 1
}
