/*
 * Lists TopicItem works. Each new holder is either a plain BookInfoHolder or a BookCoverHolder,
 * chosen from the CommunityPostAdvanceConfig scope. onCreateViewHolder pushes a ScopeFrame,
 * records in elsePending whether the cover branch was skipped, and pops the frame before
 * returning. Binding fills the title, open-episode count, compact watch count, book info and click
 * routing, but only when the item has an image URL and the holder has a cover view.
 */
package app.postdetail2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.featureconfig.CommunityPostAdvanceConfig
import app.fiction.reader.AppUtils
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import condition.ScopeFrame
import app.comment3.TopicItem
import app.util2.StringUtils2
import ui.viewholder.BookCoverHolder
import ui.viewholder.BookInfoHolder

class WorkListAdapter : RecyclerView.Adapter<BookInfoHolder>() {
    /**
     * A null or empty list gives a count of 0.
     */
    var items: List<TopicItem>? = ArrayList()

    override fun getItemCount(): Int {
        val items = this.items
        if (items != null && items.isNotEmpty()) {
            return items.size
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookInfoHolder {
        var holder: BookInfoHolder = BookInfoHolder(LayoutInflater.from(parent.context).inflate(R.layout.aji, parent, false))
        val advanceConfig = AppUtils.getScopeFor(CommunityPostAdvanceConfig::class.java)
        // A frame is pushed for this holder and popped below on every path.
        advanceConfig.frames.push(ScopeFrame())
        val alwaysTrue = AlwaysTrueSupplier
        // When state is 1, the plain BookInfoHolder is kept and elsePending is left untouched.
        if (advanceConfig.state != 1) {
            val config = advanceConfig.conditions["DEFAULT"]
            // A missing DEFAULT condition, a null predicate, or a predicate returning false all
            // count as not shown.
            val canShowConfig = config?.predicate?.invoke() == true
            if (canShowConfig) {
                // AlwaysTrueSupplier returns true, so this path sets elsePending to false and
                // swaps in the cover layout ajj.
                if (alwaysTrue()) {
                    advanceConfig.frames.peek().elsePending = false
                    holder = BookCoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.ajj, parent, false))
                } else {
                    advanceConfig.frames.peek().elsePending = true
                }
            } else {
                advanceConfig.frames.peek().elsePending = true
            }
        }

        advanceConfig.frames.pop()
        return holder
    }

    override fun onBindViewHolder(holder: BookInfoHolder, position: Int) {
        // items must not be null here. A null list gives 0 items, so no bind is requested.
        val item = items!![position]
        // The views are looked up again on every bind rather than once when the holder is created.
        holder.titleView = holder.findView(R.id.cpc) as TextView?
        holder.subtitleView = holder.findView(R.id.d1g) as TextView?
        holder.summaryView = holder.findView(R.id.bnv) as TextView?
        holder.coverImage = holder.findView(R.id.a2h) as SimpleDraweeView?

        var hasCover = false
        if (!TextUtils.isEmpty(item.imageUrl)) {
            val coverImage = holder.coverImage
            if (coverImage != null) {
                coverImage.setImageURI(item.imageUrl)
                hasCover = true
            }
        }
        // Without an image URL or a cover view, none of the texts, the click listener or bindBook
        // are set for this position.
        if (hasCover) {
            // The debounced click opens the item's clickUrl with the clicked view's context.
            holder.rootView.setDebouncedClickListener {
                UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, item.clickUrl, null)
            }
            holder.titleView?.text = item.title
            holder.subtitleView?.text = item.openEpisodesCount.toString()
            // The watch count is shown in compact form, while the open-episode count is shown as
            // plain digits.
            holder.summaryView?.text = StringUtils2.formatCompactCount(item.watchCount)
            holder.bindBook(item)
        }
    }
}
