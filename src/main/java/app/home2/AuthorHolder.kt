/*
 * Builds a list row inflated from R.layout.ab2 into its parent and binds its child views into a
 * ListItemHomePageAuthorBinding when the holder is constructed. bind shows a suggestion item's
 * follow state in that row. A click on a view tagged with a SuggestionItem opens that item's click
 * URL through UrlHandlerRouter and then reports a click event. bind touches only the follow views
 * and isBinding, so other row content is set elsewhere.
 */
package app.home2

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common.CommonUtils
import app.core.ViewUtils
import app.home.suggestion2.SuggestionResponse
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.ListItemHomePageAuthorBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class AuthorHolder(patent: ViewGroup,
                   ) : BaseViewHolder(ViewUtils.inflateView(patent, R.layout.ab2, patent, false)), View.OnClickListener {
    companion object {
        const val VIEW_TYPE = 0

    }
    // Looks up every required child view; on failure the last ID tried names the missing view
    val binding : ListItemHomePageAuthorBinding = run bind@{
        // binding is a val set during construction, so a missing view makes the constructor throw
        // and no holder is created. A child of the wrong class fails its cast with
        // ClassCastException instead of the NullPointerException below.
        var id = ViewId.aht
        val typefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.aht) as MTypefaceTextView?
        if (typefaceTextView != null) {
            id = ViewId.ahv
            val linearLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.ahv) as LinearLayout?
            if (linearLayout != null) {
                id = ViewId.aq1
                val imageView = ViewBindings.findChildViewById<View>(itemView, ViewId.aq1) as MTSimpleDraweeView?
                if (imageView != null) {
                    id = ViewId.c83
                    val secondTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.c83) as MTypefaceTextView?
                    if (secondTypefaceTextView != null) {
                        id = ViewId.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.titleTextView) as ThemeTextView?
                        if (titleTextView != null) {
                            // Reached only when all five lookups succeed; the root itemView must
                            // itself be a LinearLayout or this cast throws.
                            return@bind ListItemHomePageAuthorBinding(itemView as LinearLayout, typefaceTextView,
                                linearLayout, imageView, secondTypefaceTextView, titleTextView)
                        }
                    }
                }
            }
        }
        // Example: if aht is found but ahv is not, id was set to ahv just before that lookup, so
        // the message names ahv.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    @JvmField var isBinding = false

    /**
     * Both follow views get the same selected state, and the label is R.string.b3_ when following
     * and R.string.b3a otherwise, so calling bind again after the state flips updates the row.
     * isBinding is cleared at the end of every call.
     */
    fun bind(item: SuggestionResponse.SuggestionItem) {
        binding.followView.isSelected = item.isFollowing
        binding.followTextView.isSelected = item.isFollowing
        if (item.isFollowing) binding.followTextView.setText(R.string.b3_) else binding.followTextView.setText(R.string.b3a)
        isBinding = false
    }

    /**
     * Clicks on a view with no SuggestionItem tag, including a null tag, are ignored.
     */
    override fun onClick(v: View) {
        if (v.tag is SuggestionResponse.SuggestionItem) {
            val tag = v.tag as SuggestionResponse.SuggestionItem
            val clickUrl = tag.clickUrl
            // The event parameters come from the tag: index under "i", joinState under "j", plus
            // id and user_id.
            val options = Bundle().apply {
                putInt("i", tag.index)
                putInt("j", tag.joinState)
                putInt("id", tag.id)
                putInt("user_id", tag.userId)
            }
            // Gives "discover_suggestion_click" when isForDiscover is set and
            // "homepage_suggestion_click" otherwise.
            val eventName =
                "${if (tag.isForDiscover) "discover" else "homepage"}_suggestion_click"
            // Navigation starts before the event is reported, and both calls use the holder's
            // context rather than the clicked view's.
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, clickUrl, null)
            EventReporter.report(context, eventName, options)
        }

    }
}
