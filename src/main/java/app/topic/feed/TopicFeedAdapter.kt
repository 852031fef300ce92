/*
 * Paged topic feed adapter built on BlockableListAdapter. Each row is a PostViewHolder inflated
 * from one layout using the constructor's repost, like and comment flags. Binding attaches a
 * TopicLikeListener so like and repost changes are written back into the item.
 */
package app.topic.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog4.setDebouncedClickListener
import app.discover.PostFeedItem
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicFeedAdapter(
    isHero: Boolean = false,
    private val showComments: Boolean = false,
    private val showLikes: Boolean = false,
    private val showReposts: Boolean = true
) : BlockableListAdapter<TopicFeedData, PostFeedItem.PostViewHolder>(TopicFeedDiffCallback()) {

    override fun onBindViewHolder(holder: PostFeedItem.PostViewHolder, position: Int) {
        val item = getItem(position)
        // Paging returns null for placeholder rows, which are left unbound and keep whatever the
        // holder last showed.
        item?.let { data ->
            holder.actionListener = TopicLikeListener(data)
            holder.pageSource = null
            holder.bind(data, position)
            // The position captured here is the bind-time one and is passed to the detail screen
            // along with the item id.
            holder.itemView.setDebouncedClickListener { Router.openPostDetail(it.context, data.id, false, position, false) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostFeedItem.PostViewHolder =
        PostFeedItem.PostViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.a1d, parent, false),
            showReposts,
            showLikes,
            showComments
        )
}
