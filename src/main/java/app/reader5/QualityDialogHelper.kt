/*
 * Decides whether the low-quality-image dialog may appear. It requires three things: the remote
 * monitor switch is on, the stored definition is "hd", and at least a day has passed since the
 * stored show time.
 */
package app.reader5

import android.content.Context
import java.util.concurrent.TimeUnit
import app.util2.AbilityConfig
import app.util2.PrefsUtil

class QualityDialogHelper(var context: Context) {

    var dialogShown = false

    companion object {

        /**
         * Read lazily once per process, so a later config change is not seen until restart.
         */
        val picLoadingMonitor: Boolean by lazy {
            AbilityConfig.getInt("pic_loading_monitor", 0) == 1
        }
        val integerMapCache: HashMap<String, Int> by lazy { HashMap<String, Int>() }

        fun shouldShowLowQualityDialog(context: Context): Boolean {
            if (!picLoadingMonitor) return false
            if ("hd" != PrefsUtil.getDefinition(context)) return false

            //每天限制最多展示一次
            val lastTime: Long = PrefsUtil.getLong2("lowQualityDialogShowedTime", 0)
            val millsOneDay = TimeUnit.DAYS.toMillis(1)
            // With the default lastTime of 0 (never recorded), this is true. With a lastTime 23
            // hours ago, it is false.
            return System.currentTimeMillis() - lastTime >= millsOneDay
        }
    }

}
