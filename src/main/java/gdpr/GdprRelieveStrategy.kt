/*
 * Gives ads a "GDPR" position rule with a grace period. priceOf answers -1 while consent is due or
 * REQUIRED and the grace window lasts, and 0 otherwise. The window starts at the first such check
 * and lasts ad_setting.gdpr_relieve_day days, 2 by default.
 */
package gdpr

import ads3.AdPosition
import ads3.AdPositionInfo
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import handler.MainThread

/**
 * 当请求到GDPR时宽容一段时间
 */
class GdprRelieveStrategy : AdPositionInfo {

    private val relieveDays = ConfigUtil.getIntOrDefault(
        AppHelper.application, "ad_setting.gdpr_relieve_day", 2
    )


    override fun name(): String {
        return "GDPR"
    }

    override fun priceOf(bizPosition: AdPosition): Long {
        return when {
            GdprManager.shouldRequestConsent -> {
                // Every call made while a request is due posts ConsentRequestBean again.
                MainThread.mainHandler.post(ConsentRequestBean)

                relieveState()
            }
            GdprManager.isNotRequired -> {
                relieveState()
            }
            else -> 0L
        }
    }

    private fun relieveState(): Long {
        return if (relieveDays <= 0) {
            -1 //默认宽容
        } else {
            // The start tick is in seconds and is written once, when none is stored (0).
            var time = PrefsUtil.getLong3("GdprRelieveStartTick")
            val current = System.currentTimeMillis() / 1000
            if (time == 0L) {
                time = current
                PrefsUtil.putLong("GdprRelieveStartTick", (current))
            }

            // Example with 2 days, a 172800 s window: 100000 s elapsed gives -1 and 200000 s gives
            // 0. Exactly 172800 s still gives -1.
            val alreadyHasDays = current - time > 3600 * 24 * relieveDays
            return if (alreadyHasDays) {
                0 //不满足条件，表示没有宽容
            } else {
                -1 //满足条件，表示宽容
            }
        }
    }

}
