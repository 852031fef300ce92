/*
 * Binds comment rows in a RecyclerView by passing each Comment to its CommentViewHolder.
 */
package app.cartoon.viewbinder

import androidx.recyclerview.widget.RecyclerView
import app.comment.input.CommentViewHolder
import app.comment.input.CommentViewHolderFactory
import app.comment.input.CommentUIConfig
import app.comment3.Comment
import app.config.ThemeConfig
import app.callback5.CheckInStateListener

class CartoonItemAdapter(
    theme: ThemeConfig?,
    listener: CheckInStateListener?
) : CommentViewHolderFactory(listener) {

    val uiConfig = CommentUIConfig(true)

    /**
     * The holder must be a CommentViewHolder and the data a Comment, or the cast throws
     * ClassCastException.
     */
    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        (holder as CommentViewHolder).bind(data as Comment)
    }
}
