package app.home.suggestion

import android.view.ViewGroup
import app.core.ViewUtils
import app.nav.UrlHandlerRouter
import home.SuggestionItem
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.LayoutSuggestionScrollListWithBackgroundBinding

class ScrollListViewHolder(
    parent: ViewGroup
) : SuggestionHolder(ViewUtils.inflateView(parent, R.layout.a_e, parent, false)) {

    private val binding = LayoutSuggestionScrollListWithBackgroundBinding.bind(itemView)

    private var item: SuggestionItem? = null

    override fun bind(item: SuggestionItem) {
        // Binding an equal item again returns early, so the click listener and card data are not
        // reset on repeated binds.
        if (this.item == item) return
        this.item = item

        binding.titleTextView.text = item.title?.trim()

        binding.headerLayout.setOnClickListener {
            // The url (the section's "more" link) is read when the header is clicked, not at bind
            // time. An empty url makes the click do nothing.
            val url = item.clickUrl
            if (!url.isNullOrEmpty()) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, url, null)
            }
        }

        val cardView = binding.scrollItemLayout
        // These card settings are reapplied on every bind with a new item.
        cardView.horizontalMargin = 14f
        cardView.offsetRation = 0.6f
        cardView.setPadding(0, 0, 0, 0)
        cardView.setType(6)
        val subItems = item.subItems
        val displayMode = item.displayMode
        // Bind right away once measured, otherwise keep the data until layout happens
        if (cardView.measuredWidth > 0) {
            cardView.bindItems(subItems, displayMode, cardView.measuredWidth)
        } else {
            cardView.pendingDisplayMode = displayMode
            cardView.pendingItems = subItems
        }

    }
}
