/*
 * Fills the hot-comment holder when a comment thread page arrives. It pairs the page with the
 * detail info captured at construction in a SelectableItem, then redraws. A null page leaves the
 * holder unchanged.
 */
package app.detail2

import app.comment3.CommentThreadPage
import app.detail.CommentListHolder
import app.detail.SelectableItem
import app.fiction.model.FictionDetailResponse.FictionInfo
import kotlin.jvm.internal.Lambda

class HotCommentBinder(
    private val hotCommentAdapter: CommentListHolder,
    private val model: FictionInfo
) : Lambda<Unit>(1), Function1<CommentThreadPage?, Unit> {
    override fun invoke(commentModel: CommentThreadPage?) {
        commentModel?.let {
            hotCommentAdapter.item = SelectableItem(source = it, model = model)
            hotCommentAdapter.notifyDataSetChanged()
        }
    }
}
