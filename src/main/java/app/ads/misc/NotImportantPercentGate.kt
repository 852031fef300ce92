/*
 * Decides whether a call counts as not important, using a configured percentage that is read once
 * and defaults to 1.
 */
package app.ads.misc

import app.util2.AppHelper
import app.util2.ConfigUtil

object NotImportantPercentGate {
    private val notImportantPercent by lazy {
        ConfigUtil.getIntOrDefault(
            AppHelper.getApplication(),
            "ad_setting.not_important_percent",
            1
        )
    }

    @JvmStatic
    fun isNotImportant(): Boolean {
        return AppHelper.isInPercentage(notImportantPercent)
    }
}
