/*
 * Adapts DynamicModel items into either a post card or a follow-style holder, chosen through
 * DynamicType ordinals. getItemViewType turns each item's type into an ordinal, onCreateViewHolder
 * turns the ordinal back into a DynamicType to pick a layout and holder class, and
 * onBindViewHolder dispatches on the holder's class rather than the view type. The constructor
 * flags are fixed per adapter and are passed into every holder and into the background and divider
 * sizing. Item diffing goes to DynamicDiffCallback through BlockableListAdapter.
 */
package app.topic.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog4.setDebouncedClickListener
import app.discover.PostFeedItem
import app.follow.ui.CommentContentViewHolder
import app.follow.ui.DynamicImageHolder
import app.follow.ui.FollowPostHolder
import app.follow.ui.FollowPostViewHolder
import app.follow.ui.MultiPicsViewHolder
import app.follow.ui.SinglePicViewHolder
import app.follow.ui.VideoViewHolder
import app.observer.MultiClickListener
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.discover.follow.model.TopicFeedConverter

class DynamicFeedAdapter(
    private val showUserInfo: Boolean = true,
    private val showTopic: Boolean = false,
    private val showRepostInfo: Boolean = false,
    private val showActions: Boolean = true,
    private val compactLayout: Boolean = false,
) : BlockableListAdapter<DynamicModel, BaseViewHolder>(DynamicDiffCallback()) {

    /**
     * Only item.type 2 becomes Comment, and any other value such as 0 or 5 becomes Post. For a
     * null item the base class supplies the type, and that value must still index a valid
     * DynamicType after the modulo in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return super.getItemViewType(position)
        return when (item.type) {
            2 -> DynamicType.Comment.ordinal
            else -> DynamicType.Post.ordinal
        }
    }

    /**
     * Post holders get a new DynamicActionListener on every bind, so their callbacks write to the
     * item now at this position. The item is converted with showUserInfo before binding.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.let {
            if (it is PostFeedItem.PostViewHolder) {
                val item = getItem(position) ?: return
                it.actionListener = DynamicActionListener(item)
                val data = TopicFeedConverter.convert(item, showUserInfo)
                it.pageSource = null
                it.bind(data, position)
                // The click listener is rebuilt on each bind with the current item and holder.
                it.itemView.setDebouncedClickListener(MultiClickListener(item, it, 3))
            } else if (it is FollowPostHolder) {
                // FollowPostHolder subclasses receive the raw DynamicModel, with no conversion.
                val item = getItem(position) ?: return
                it.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // reduce the view type to a DynamicType ordinal
        val viewTypeSafe = viewType % 16
        val inflater = LayoutInflater.from(parent.context)
        val holder: BaseViewHolder
        // Post uses the a1d layout and gets the adapter itself. Every other type shares the rq
        // layout and differs only in its holder class.
        if (DynamicType.values()[viewTypeSafe] == DynamicType.Post) {
            val itemView = inflater.inflate(R.layout.a1d, parent, false)
            holder =
                PostFeedItem.PostViewHolder(this, itemView, showActions, showRepostInfo, showTopic, compactLayout)
        } else {
            val itemView = inflater.inflate(R.layout.rq, parent, false)
            val holderView: FollowPostHolder =
                when (DynamicType.values()[viewTypeSafe]) {
                    DynamicType.Text -> FollowPostViewHolder(itemView)
                    DynamicType.SinglePic -> SinglePicViewHolder(itemView)
                    DynamicType.MultiPics -> MultiPicsViewHolder(itemView)
                    DynamicType.Video -> VideoViewHolder(itemView)
                    DynamicType.Audio -> DynamicImageHolder(itemView)
                    DynamicType.RepostEmpty -> FollowPostViewHolder(itemView)
                    DynamicType.Comment -> CommentContentViewHolder(itemView)
                    else -> FollowPostViewHolder(itemView)
                }

            // useDateTime follows showUserInfo, the same flag that drives the post conversion.
            holderView.useDateTime = this.showUserInfo
            holder = holderView
            // compactLayout picks both the background and the divider shape set just below.
            itemView.setBackgroundResource(if (compactLayout) R.drawable.agv else R.drawable.akd)
            val divider = itemView.findViewById<View>(R.id.b5p)
            (divider.layoutParams as LinearLayout.LayoutParams).apply {
                // Compact gives a 0.5dp divider inset 16dp at the start; otherwise it is an 8dp
                // full-width gap. The cast requires b5p to sit in a LinearLayout.
                height = ScreenUtils.dpToPxWithContext(divider.context, if (compactLayout) 0.5f else 8f)
                marginStart = if (compactLayout) ScreenUtils.dpToPxWithContext(divider.context, 16f) else 0
            }
        }
        return holder
    }
}
