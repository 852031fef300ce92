/*
 * Reads the ad load timeout in seconds from app config, defaulting to 60 when none is set.
 */
package pelvavex

import app.util2.AppHelper
import app.util2.ConfigUtil

object LoadTimeoutDefault : () -> Long {
    override fun invoke(): Long {
        val interval = ConfigUtil.getIntOrDefault(AppHelper.app(), "ad_setting.load_timeout", 60)

        return interval.toLong()
    }
}
