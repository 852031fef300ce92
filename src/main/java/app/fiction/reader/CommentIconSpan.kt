/*
 * Handles a tap on the comment bubble at the end of a reader paragraph. After the double-click
 * guard and a click event, it opens the segment comment page with the layout's row and column as
 * strings, the segment's id and serial number, a text preview and the layout's line count.
 */
package app.fiction.reader

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View
import app.comic.model.SegmentListResponse
import app.comic.model.TextStyleSpan
import app.click.DoubleClickGuard
import mobi.renvitec.common.event.EventReporter

class CommentIconSpan(
    val mTextStyle: TextStyleSpan,
    val holder: FictionParagraphViewHolder,
    val mLayout: ReaderLayoutInfo,
    val comment: SegmentListResponse.SegmentInfo
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Returns before any event is reported when the guard flags this tap as a double click.
        if (DoubleClickGuard.isDoubleClick()) {
            return
        }

        EventReporter.reportButtonClick("段评气泡icon", null)

        // The preview is capped at 150 characters: a 400-character paragraph sends its first 150,
        // and a 90-character one goes unchanged.
        val shortText = if (mTextStyle.contentText.length > 150) {
            mTextStyle.contentText.substring(0, 150)
        } else {
            mTextStyle.contentText
        }

        // The cast throws if holder.context2 is not an Activity.
        SegmentCommentPage.open(
            holder.context2 as Activity,
            mLayout.row.toString(),
            mLayout.column.toString(),
            comment.segment_id,
            comment.serial_no,
            shortText,
            mLayout.lineCount
        )
    }
}
