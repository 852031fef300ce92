/*
 * Holds a per-instance shown flag and a show-attempt count read once from config, defaulting to 1.
 */
package app.retry

import app.util2.AppContext
import app.util2.ConfigUtil

class AdShowConfig {

    companion object {

        val TRY_SHOW_COUNT = ConfigUtil.getIntOrDefault(AppContext.getApplication(), "ad_setting.try_show_count", 1)
    }

    var shown = false
}
