/*
 * Gives a cache path of the form channel/version/date. It is computed once, on the first read of
 * dailyDirName, and then stays fixed for the process, even past midnight.
 */
package app.startup2

import app.util2.AppHelper
import java.util.Calendar

object DailyCacheDirHolder {
    val dailyDirName: String by lazy(DailyCacheDirProvider)

    object DailyCacheDirProvider : () -> String {
        override fun invoke(): String {
            val sb = StringBuilder().append(Calendar.getInstance().get(Calendar.YEAR))
            // Calendar months start at zero; no part is zero-padded.
            sb.append(Calendar.getInstance().get(Calendar.MONTH) + 1)
            sb.append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            val dateStr = sb.toString()
            val s = StringBuffer()
            s.append(AppHelper.AppConfig.channel)
            s.append("/")
            // Dots are dropped from the version name.
            val version = AppHelper.getVersionName()
                ?.replace(".", "")
            s.append(version)
            s.append("/")
            s.append(dateStr)
            return s.toString()
        }
    }
}
