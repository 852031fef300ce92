/*
 * Builds the selection bubble popup for one paragraph, wiring it to a ParagraphActionHandler that
 * shares the holder's context, theme config and text view.
 */
package app.fiction.reader

import app.comic.model.SegmentListResponse
import app.comic.model.TextStyleSpan
import app.dialog4.DrawableBoundsHolder
import app.reader.bubble.ReaderBubblePopup
import app.topics.TopicsManagerBase

class ReaderDialogFactory(
    val holder: FictionParagraphViewHolder,
    val commentInfo: SegmentListResponse.SegmentInfo?,
    val paragraph: TextStyleSpan,
    val item: ReaderLayoutInfo
) : DrawableBoundsHolder() {
    
    /**
     * Each call creates a new popup and a new handler, both built from the state captured when
     * this factory was made.
     */
    override fun createTarget(): TopicsManagerBase {
        return ReaderBubblePopup(
            holder.context2,
            holder.readerConfig,
            ParagraphActionHandler(
                commentInfo,
                paragraph,
                holder.context2,
                item,
                holder,
                holder.contentTextView
            )
        )
    }
}
