/*
 * Keeps a page's visit start time and builds a page_destroy event with the visit's duration,
 * whether this is the first page left, and the current page name.
 */
package page.log

import android.os.Bundle
import android.os.SystemClock
import app.nav.PageInfoHolder
import app.util2.ActivityTracker
import mobi.renvitec.common.event.EventReporter

open class PageEventLogger(var pageRef: PageInfoHolder) {
    @JvmField
    var startUptime = 0L

    @JvmField
    var firstPage = true

    fun logPageDestroy() {
        // Zero means no visit is running, so a second pause without a resume logs nothing.
        if (startUptime > 0) {
            val wholeDuration = SystemClock.uptimeMillis() - startUptime

            // A visit of 100 ms or less is skipped without resetting startUptime, so a 60 ms visit
            // keeps its start and is counted into the next call.
            if (wholeDuration > 100) {
                val bundle = Bundle()
                bundle.putSerializable("PAGE_INFO", pageRef.pageInfo)
                val machineId = EventReporter.machineId
                val builder = EventReporter.EventBuilder("page_destroy")
                builder.put("duration", wholeDuration)
                builder.put("is_first_page_leave", firstPage)
                builder.put("page_source_name", ActivityTracker.getInstance().currentPageName)
                builder.buildBundle(bundle)
                // Only a logged visit clears firstPage and startUptime.
                firstPage = false
                startUptime = 0
            }
        }
    }
}
