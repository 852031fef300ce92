/*
 * When the response has data with a non-null ralriRia value, this shows that value in the comment
 * adapter and switches the hot-comment holder and its item2 to expanded.
 */
package app.detail2

import app.detail.CommentAdapter
import app.detail.CommentListHolder
import app.fiction.model.RalriRiaResponse
import kotlin.jvm.internal.Lambda

class RalriRiaBinder(
    private val scoreAdapter: CommentAdapter,
    private val hotCommentAdapter: CommentListHolder
) : Lambda<Unit>(1), Function1<RalriRiaResponse?, Unit> {
    override fun invoke(ralriRiaResponse: RalriRiaResponse?) {
        ralriRiaResponse?.data?.let {
            it.ralriRia?.let { ralriRia ->
                scoreAdapter.item = ralriRia
                scoreAdapter.notifyDataSetChanged()

                hotCommentAdapter.expanded = true
                hotCommentAdapter.item2?.expanded = true
                // Comments are rebound at once only when the holder already has an itemView and an
                // item2. Otherwise only the expanded flags change.
                hotCommentAdapter.itemView?.let { view ->
                    hotCommentAdapter.item2?.let { item ->
                        hotCommentAdapter.bindComments(view, item)
                    }
                }
            }
        }
    }

}
