/*
 * Clickable text span that opens SegmentCommentPage for its paragraph. It passes the paragraph's
 * row, column and line count, the segment id and serial number, and an excerpt of the span's text.
 */
package app.fiction

import android.app.Activity
import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import app.comic.model.SegmentListResponse
import app.comic.model.TextStyleSpan
import app.fiction.reader.ReaderLayoutInfo
import app.fiction.reader.SegmentCommentPage
import app.click.DoubleClickGuard

class MarkdownLinkSpan(val markdownItem: TextStyleSpan,
                       val context: Context,
                       val fictionItem: ReaderLayoutInfo,
                       val segment: SegmentListResponse.SegmentInfo) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Taps that come too fast after an earlier one are dropped.
        if (DoubleClickGuard.isFastClick()) return

        var text = markdownItem.contentText
        // The excerpt is capped at the first 150 characters.
        if (text.length > 150) {
            text = markdownItem.contentText.substring(0, 150)
        }

        // The context must be an Activity; any other Context makes this cast throw.
        SegmentCommentPage.open((context as Activity), fictionItem.row.toString(), fictionItem.column.toString(), segment.segment_id, segment.serial_no, text, fictionItem.lineCount)

    }
}
