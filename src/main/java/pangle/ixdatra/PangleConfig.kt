/*
 * Reads the per-device limit on script unlocks from app config once, defaulting to 10.
 */
package pangle.ixdatra

import app.util2.AppHelper
import app.util2.ConfigUtil

object PangleConfig {
    val maxScriptCount: Int =
        ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "pangle_short_play.max_script", 10)
}
