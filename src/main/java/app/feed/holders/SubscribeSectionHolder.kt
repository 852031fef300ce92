/*
 * Group holder on layout pt with two children, an image holder and a comment holder, sharing one
 * item view.
 */
package app.feed.holders

import android.view.ViewGroup

import app.view.holder.GroupViewHolder
import app.view.holder.QualityCommentViewHolder

import com.toon.novel.ease.R

class SubscribeSectionHolder(root: ViewGroup) : GroupViewHolder(root, R.layout.pt) {
    init {
        children.add(FeedImageLargeHolder(itemView))
        children.add(QualityCommentViewHolder(itemView))
    }
}
