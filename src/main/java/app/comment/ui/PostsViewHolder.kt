/*
 * Binds a topic feed into a rounded card holding a title, an optional more link and a horizontal
 * list of posts in ShowPostAdapter. With a theme, the card gets a themed background, side margins
 * and text colours; without one, the layout's own values stay. Each bind builds a new layout
 * manager and adapter, and hands the adapter the posts sorted longest content first.
 */
package app.comment.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.toon.novel.ease.R
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.config.ThemeConfig
import app.social2.TopicFeedResponse
import mobi.renvitec.function.comment.adapter.ShowPostAdapter
import mobi.renvitec.module.basereader.databinding.LayoutReaderPostsBinding
import mobi.renvitec.widget.function.topic.TopicFeedData
import recycler.types.BaseTypeHolder

class PostsViewHolder(group: ViewGroup,private val themeConfig: ThemeConfig?,private val sourceId: Int?) : BaseTypeHolder<TopicFeedResponse>(group, R.layout.a9c) {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun bind(item: TopicFeedResponse) {
        LayoutReaderPostsBinding.bind(itemView).apply {
            themeConfig?.also {
                root.background = GradientDrawable().apply {
                    setColor(it.pressedColor())
                    cornerRadius = 20f
                }
                // Margins are only set when the root's layout params are MarginLayoutParams;
                // otherwise this update changes nothing.
                root.updateLayoutParams<ViewGroup.LayoutParams> {
                    (this as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = DeviceInfo2.getCachedInt(16)
                        marginEnd = DeviceInfo2.getCachedInt(16)
                    }
                }
                titleTextView.setTextColor(it.color)
                moreTextView.setTextColor(it.normalColor())
                nextTv.setTextColor(it.normalColor())
            }
            titleTextView.text = item.title
            // The more link and its arrow show only when clickUrl is non-empty. Tapping the link
            // opens that URL through Router.
            if (!item.clickUrl.isNullOrEmpty()) {
                moreTextView.visibility = View.VISIBLE
                nextTv.visibility = View.VISIBLE
                moreTextView.setOnClickListener { app.nav.Router.openUrl(it.context, item.clickUrl) }
            } else {
                moreTextView.visibility = View.GONE
                nextTv.visibility = View.GONE
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(AppHelper.getContext(), LinearLayoutManager.HORIZONTAL, false)
                // The adapter receives the theme's text colours, which are null without a theme,
                // along with a fixed source label and sourceId.
                adapter = ShowPostAdapter(themeConfig?.color,themeConfig?.normalColor(),"章末帖子入口",sourceId).apply {
                    item.data?.let {
                        setData(it.sortedWith(PostLengthComparator()))
                    }
                }
            }
        }
    }
    /**
     * Orders posts by content length, descending, because o2's length is compared before o1's. For
     * example, lengths 5, 20 and 0 sort as 20, 5, 0. Null posts or null contents count as length
     * 0.
     */
    private class PostLengthComparator : Comparator<TopicFeedData> {
        override fun compare(o1: TopicFeedData?, o2: TopicFeedData?): Int {
            val o1Length = o2?.content?.length ?: 0
            val o2Length = o1?.content?.length ?: 0
            return compareValues(o1Length, o2Length)
        }

    }
}
