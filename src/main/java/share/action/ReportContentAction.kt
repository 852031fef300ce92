/*
 * Files a post-type report for the Int content id through ContentReporter, passing zero for the
 * two middle arguments.
 */
package share.action

import android.content.Context
import app.diagnostics2.ContentReporter
import app.share.channel.ShareChannel
import app.share.listener.ShareListener

class ReportContentAction : ShareChannel<Int>() {

    override fun getContentClass(): Class<Int> = Int::class.java

    override fun share(context: Context, content: Int, shareListener: ShareListener) {
        val commentId = content
        ContentReporter.reportComment(
            context, commentId, 0, 0, ContentReporter.ReportType.ContentReportTypesPost
        )
        // Reported as soon as reportComment returns, whatever the report's outcome.
        shareListener.onShareSuccess("report", null)
    }
}
