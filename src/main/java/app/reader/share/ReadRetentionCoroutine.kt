/*
 * Records read-retention milestones. The first call stores the current time. Later calls count
 * whole days since then and report a matching retention day only once, flagging it in preferences.
 */
package app.reader.share

import android.os.Bundle
import android.text.format.DateUtils
import app.util2.PrefsUtil
import app.home.HomeActivity
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import java.util.Calendar

/**
 * 用户阅读留存率记录
 */
fun ReadRetentionCoroutine(activity: BaseReadActivity<*>){
    val firstReadTime = PrefsUtil.getLong2("enterReadTime",0)
    if (firstReadTime != 0L) {
        // Integer division truncates, so 50 hours after the first read gives an interval of 2.
        val interval = ((Calendar.getInstance().timeInMillis - firstReadTime) / DateUtils.DAY_IN_MILLIS).toInt()
        HomeActivity.retentionDays.forEach {
            if (interval == it) {
                if (!PrefsUtil.getBoolean2("readRetentionDateRecord$interval", false)) {
                    val bundle = Bundle().apply {
                        putInt("day", interval)
                    }
                    EventReporter.report(activity, "read_retention", bundle)
                    PrefsUtil.putBoolean(
                        "readRetentionDateRecord" + interval,
                        true
                    )
                }
                // Stops at the first matching day, whether or not that day was just reported.
                return
            }
        }
    } else {
        PrefsUtil.putLong("enterReadTime", Calendar.getInstance().timeInMillis)
    }
}
