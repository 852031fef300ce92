/*
 * Creates PostsViewHolder instances for a generically typed adapter and binds feed items to them.
 */
package app.comment.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mobi.renvitec.module.basereader.databinding.LayoutReaderPostsBinding
import recycler.types.ViewHolderFactory
import app.config.ThemeConfig
import app.social2.TopicFeedResponse

class PostsViewHolderFactory(private val themeConfig: ThemeConfig?,private val sourceId: Int?) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = PostsViewHolder(parent,themeConfig,sourceId)
        LayoutReaderPostsBinding.bind(viewHolder.itemView).apply {
            // The edge decoration is added once, at creation, so rebinding a recycled holder never
            // stacks extra insets.
            recyclerView.addItemDecoration(PostsItemDecoration(this))
        }
        return viewHolder
    }

    /**
     * Both casts throw if the holder or the item is of another type.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as PostsViewHolder).bind(item as TopicFeedResponse)
    }
}
