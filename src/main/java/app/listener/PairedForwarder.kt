/*
 * When a view holder action fires, opens the segment content for a chat message, using the reply
 * target held by a reader comment adapter.
 */
package app.listener

import app.comic.model.ChatMessage
import app.comments.adapter.ReaderCommentAdapter
import app.view.holder.BaseViewHolder
import contribution.editor.SegmentContentNavigator
import mobi.renvitec.widget.activity.BaseFragmentActivity

/**
 * first is the ReaderCommentAdapter and second the ChatMessage whose segment onAction opens.
 */
class PairedForwarder(val first: Any?, val second: Any?) : BaseViewHolder.ActionListener {
    /**
     * Does nothing without a replyHelper. Otherwise its content and episode ids are passed as
     * strings, and the adapter's context must be a BaseFragmentActivity or the cast throws.
     */
    override fun onAction() {
        first as ReaderCommentAdapter
        second as ChatMessage
        if (first.replyHelper != null) {
            SegmentContentNavigator.openSegmentContent(
                first.context as BaseFragmentActivity,
                first.replyHelper!!.contentId.toString(),
                first.replyHelper!!.episodeId.toString(),
                second
            )
        }
    }
}
