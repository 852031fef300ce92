/*
 * Share entry that logs the click and then passes the content and user ids to ContentReporter as a
 * work report.
 */
package share2

import android.content.Context
import app.diagnostics2.ContentReporter
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class ShareReportAction(data: ReportParams) : ShareAction<ReportParams>(data, R.drawable.avb, R.string.b3i) {

    override fun share(context: Context) {
        EventReporter.reportButtonClick("share-work-report", null)
        with(data) {
            ContentReporter.reportEpisode(context, contentId, userId, ContentReporter.ReportType.ContentReportTypesWork)
        }
    }

}
