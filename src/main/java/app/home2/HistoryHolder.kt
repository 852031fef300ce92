/*
 * Builds a history row inflated from R.layout.a08 and binds nine child views into an
 * ItemHomeHistoryBinding at construction. On small screens it also resizes one rounded container
 * to a width derived from the screen width. A missing view aborts construction with a
 * NullPointerException naming the first absent ID. Clicks on views tagged with a SuggestionItem go
 * to SuggestionResponse.SuggestionClicks.openSuggestionItem, and other clicks are ignored. The
 * holder declares no bind method or VIEW_TYPE, so row data is set elsewhere.
 */
package app.home2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.CommonUtils
import app.core.ViewUtils
import app.home.suggestion2.SuggestionResponse
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.widget.databinding.ItemHomeHistoryBinding
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

class HistoryHolder (patent: ViewGroup
) : BaseViewHolder(ViewUtils.inflateView(patent, R.layout.a08, patent, false)), View.OnClickListener {
    // Looks up every required child view; on failure the last ID tried names the missing view
    val binding : ItemHomeHistoryBinding = run bind@{
        var id = ViewId.y1
        val linearLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.y1) as LinearLayout?
        if (linearLayout != null) {
            id = ViewId.a81
            // a81 is bound as a plain View, so any view class is accepted for it.
            val view = ViewBindings.findChildViewById<View>(itemView, ViewId.a81)
            if (view != null) {
                id = ViewId.au2
                val imageView = ViewBindings.findChildViewById<View>(itemView, ViewId.au2) as RippleSimpleDraweeView?
                if (imageView != null) {
                    id = ViewId.ays
                    val secondImageView = ViewBindings.findChildViewById<View>(itemView, ViewId.ays) as ImageView?
                    if (secondImageView != null) {
                        id = ViewId.b2u
                        val roundLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.b2u) as RCRelativeLayout?
                        if (roundLayout != null) {
                            id = ViewId.csu
                            val typefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.csu) as MTypefaceTextView?
                            if (typefaceTextView != null) {
                                id = ViewId.cz0
                                val secondTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.cz0) as MTypefaceTextView?
                                if (secondTypefaceTextView != null) {
                                    id = ViewId.cpc
                                    val themeTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.cpc) as ThemeTextView?
                                    if (themeTextView != null) {
                                        id = ViewId.czy
                                        val textView = ViewBindings.findChildViewById<View>(itemView, ViewId.czy) as TextView?
                                        if (textView != null) {
                                            // The binding is built first and returned only after
                                            // the optional resize, so resizing happens once, at
                                            // construction.
                                            val historyBinding = ItemHomeHistoryBinding(itemView as LinearLayout, linearLayout,
                                                view, imageView, secondImageView, roundLayout, typefaceTextView,
                                                secondTypefaceTextView, themeTextView, textView)
                                            // Only small screens are resized; elsewhere
                                            // roundLayout keeps the size given by the layout file.
                                            if (ScreenUtils.isSmallScreen()) {
                                                // Example: a 720-pixel-wide screen gives 720 / 4.5 =
                                                // 160, and integer division makes the height 160 * 4
                                                // / 3 = 213, about a 3:4 ratio of width to height.
                                                val width = (ScreenUtils.getScreenWidth() /4.5f).toInt()
                                                val layoutParams = roundLayout.layoutParams
                                                // With no layout params, the resize is skipped
                                                // without error.
                                                if (layoutParams != null) {
                                                    layoutParams.width = width
                                                    layoutParams.height = width *4 / 3
                                                }
                                            }
                                            return@bind historyBinding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

 /**
  * Uses the clicked view's context and passes null for the other three arguments of
  * openSuggestionItem.
  */
 override fun onClick(v: View) {
     if (v.tag is SuggestionResponse.SuggestionItem) {
         val tag = v.tag as SuggestionResponse.SuggestionItem
         SuggestionResponse.SuggestionClicks.openSuggestionItem(v.context, null, tag, null, null)
     }
 }
}
