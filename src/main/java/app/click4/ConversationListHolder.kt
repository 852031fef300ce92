package app.click4

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click2.DispatchClickListener
import app.contribution3.ContributionViewModel
import app.contribution7.shouldShowBadge
import app.dialog4.setDebouncedClickListener
import app.model.response.BadgeResponse
import app.paging2.BaseListAdapter3
import app.paging2.ModelViewHolder
import app.util2.AppHelper
import app.util2.StringUtils2
import belnotra.BasePageActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.DotView
import recycler.types.BaseTypeHolder

/**
 * Vertical list of the contribution page's conversation entries (the view model's achievements
 * badges). ContributionItemBinder hides the row when there are none.
 */
class ConversationListHolder(parent: ViewGroup) :
    BaseTypeHolder<ConversationListHolder.ConversationCardData>(parent, R.layout.item_contribution_section) {

    /**
     * Built on first use and shared with ContributionItemBinder.
     */
    val adapter = lazy { ItemAdapter() }

    override fun bind(item: ConversationCardData) {
        val list = itemView.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        // Setup runs only on the first bind, so later binds do not stack observers.
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(AppHelper.getContext())
            list.adapter = adapter.value
            val viewModel = getViewModel2(ContributionViewModel::class.java) ?: return
            // The observer follows the activity's lifecycle, not this row's.
            val binder = ContributionItemBinder(this)
            viewModel.achievements.observe(context as BasePageActivity, Observer { binder(it) })
        }
    }

    class ConversationCardData

    class ItemViewHolder(view: View) : ModelViewHolder<BadgeResponse.BadgeItem>(view) {

        val iconView: SimpleDraweeView = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private val defaultTitleColors = titleView.textColors
        val subTitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
        val dotView: DotView = itemView.findViewById(R.id.dotView)

        override fun bind(item: BadgeResponse.BadgeItem, position: Int) {
            iconView.setImageURI(item.imageUrl)
            titleView.text = item.title
            // A missing or malformed title colour keeps the layout's colour.
            titleView.setTextColor(defaultTitleColors)
            if (!item.titleColor.isNullOrEmpty()) {
                runCatching { Color.parseColor(item.titleColor) }.onSuccess { titleView.setTextColor(it) }
            }
            // Same rule as after a click: a non-empty conversationId always hides the dot.
            BadgeVisibilityHandler(this, item)(
                StringUtils2.isEmpty(item.conversationId) && shouldShowBadge(item)
            )
            itemView.setDebouncedClickListener(DispatchClickListener(item, this, 1))
        }
    }

    class ItemAdapter : BaseListAdapter3<BadgeResponse.BadgeItem, ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_contribution_conversation, parent, false)
            return ItemViewHolder(view)
        }
    }

    companion object {
        // Read by merged lambda classes for their class setup only.
        const val FLAG_NONE = 0
    }
}
