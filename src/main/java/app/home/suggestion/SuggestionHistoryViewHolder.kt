/*
 * Shows history items in a HomeListScrollItemLayout under a clickable title. The constructor
 * resolves every child view by id, builds both bindings, and observes the history repository's
 * contents, so each emitted list goes into the scroll layout independently of bind. bind only
 * records the item and points the title's click at that item's clickUrl.
 */
package app.home.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.content5.HistoryRepository
import app.dialog4.setDebouncedClickListener
import home.SuggestionItem
import app.lifecycle.attach.LiveDataObserverWithViewAttach
import app.nav.Router
import app.util2.ActivityTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.home.base.databinding.ListItemHomeSuggestionHistoryBinding
import mobi.renvitec.home.base.databinding.ListItemHomeSuggestionTitleBinding
import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout
import mobi.renvitec.widget.textview.ThemeTextView

internal class SuggestionHistoryViewHolder(group: ViewGroup) :
    SuggestionHolder(LayoutInflater.from(group.context).inflate(R.layout.abj, group, false)) {
    var item: SuggestionItem? = null
    val binding: ListItemHomeSuggestionHistoryBinding
    val titleBinding: ListItemHomeSuggestionTitleBinding

    init {
        // Each lookup throws NullPointerException naming the missing id, so a layout mismatch
        // fails when the holder is created rather than later.
        val scrollLayout = ViewBindings.findChildViewById<HomeListScrollItemLayout>(itemView, R.id.b32)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.b32)
            )
        val titleView = ViewBindings.findChildViewById<View>(itemView, R.id.b3k)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.b3k)
            )
        // These four views are looked up inside the title view, not in the item root.
        val labelTextView = ViewBindings.findChildViewById<ThemeTextView>(titleView, R.id.g5)
            ?: throw NullPointerException(
                "Missing required view with ID: " + titleView.resources.getResourceName(R.id.g5)
            )
        val imageView = ViewBindings.findChildViewById<SimpleDraweeView>(titleView, R.id.ax_)
            ?: throw NullPointerException(
                "Missing required view with ID: " + titleView.resources.getResourceName(R.id.ax_)
            )
        val hintTextView = ViewBindings.findChildViewById<ThemeTextView>(titleView, R.id.bcj)
            ?: throw NullPointerException(
                "Missing required view with ID: " + titleView.resources.getResourceName(R.id.bcj)
            )
        val titleTextView = ViewBindings.findChildViewById<ThemeTextView>(titleView, R.id.titleTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + titleView.resources.getResourceName(R.id.titleTextView)
            )
        val title = ListItemHomeSuggestionTitleBinding(
            titleView as FrameLayout,
            labelTextView,
            imageView,
            hintTextView,
            titleTextView
        )
        binding = ListItemHomeSuggestionHistoryBinding(itemView as LinearLayout, scrollLayout, title)
        titleBinding = title
        binding.scrollItemLayout.setType(
             2
        )

        // Registered once per holder; the list comes from repository updates, not from the bound
        // SuggestionItem.
        LiveDataObserverWithViewAttach(itemView, HistoryRepository.instance.contents, "SuggestionHistory") { list ->
            binding.scrollItemLayout.setItems(list)
        }

    }

    override fun bind(typeItem: SuggestionItem?) {
        item = typeItem
        // Set again on each bind so the click uses the current item's clickUrl; a null item or
        // null clickUrl makes the click do nothing.
        titleBinding.root.setDebouncedClickListener {
            typeItem?.clickUrl?.let {
                // Opens in whichever activity is current at click time, which need not be the one
                // holding this view.
                Router.openUrl(
                    ActivityTracker.getInstance().currentActivity,
                    it
                )
            }
        }
    }

    companion object {
        internal const val BASE_VIEW_TYPE = 0
    }
}
