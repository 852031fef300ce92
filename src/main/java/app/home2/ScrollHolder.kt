/*
 * Builds a list row inflated from R.layout.abc and binds its nine child views into a
 * ListItemHomePageScrollBinding during construction. If a view is missing, construction aborts
 * with a NullPointerException that names the first missing ID. Clicks on views tagged with a
 * SuggestionItem go to SuggestionResponse.SuggestionClicks.openSuggestionItem with the view's
 * context, and any other tag is ignored. The class declares no bind method and never registers
 * itself as a click listener, so content and listener wiring happen outside it; layoutType starts
 * at 2.
 */
package app.home2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.CommonUtils
import app.core.ViewUtils
import app.home.suggestion2.SuggestionResponse
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.ListItemHomePageScrollBinding
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

class ScrollHolder (patent: ViewGroup
)  : BaseViewHolder(ViewUtils.inflateView(patent, R.layout.abc, patent, false)), View.OnClickListener {
    // Looks up every required child view; on failure the last ID tried names the missing view
    val binding : ListItemHomePageScrollBinding = run bind@{
        // Lookups run in the order q6, ah3, an7, an8, apk, aq1, azf, b16, titleTextView, and id is
        // advanced before each, so a failure reports the first absent view.
        var id = ViewId.q6
        val typefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.q6) as MTypefaceTextView?
        if (typefaceTextView != null) {
            id = ViewId.ah3
            val frameLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.ah3) as FrameLayout?
            if (frameLayout != null) {
                id = ViewId.an7
                val themeTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.an7) as ThemeTextView?
                if (themeTextView != null) {
                    id = ViewId.an8
                    val secondThemeTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.an8) as ThemeTextView?
                    if (secondThemeTextView != null) {
                        id = ViewId.apk
                        val draweeView = ViewBindings.findChildViewById<View>(itemView, ViewId.apk) as MTSimpleDraweeView?
                        if (draweeView != null) {
                            id = ViewId.aq1
                            // In this layout aq1 must be a RippleSimpleDraweeView; a view of
                            // another class fails the cast with ClassCastException rather than the
                            // NullPointerException below.
                            val imageView = ViewBindings.findChildViewById<View>(itemView, ViewId.aq1) as RippleSimpleDraweeView?
                            if (imageView != null) {
                                id = ViewId.azf
                                val secondTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.azf) as MTypefaceTextView?
                                if (secondTypefaceTextView != null) {
                                    id = ViewId.b16
                                    val roundLayout = ViewBindings.findChildViewById<View>(itemView, ViewId.b16) as RCRelativeLayout?
                                    if (roundLayout != null) {
                                        id = ViewId.titleTextView
                                        val titleTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.titleTextView) as ThemeTextView?
                                        if (titleTextView != null) {
                                            // Reached only when all nine lookups succeed; the root
                                            // must be a LinearLayout or the cast throws.
                                            return@bind ListItemHomePageScrollBinding(itemView as LinearLayout,
                                                typefaceTextView, frameLayout, themeTextView, secondThemeTextView,
                                                draweeView, imageView, secondTypefaceTextView, roundLayout, titleTextView)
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
     * Starts at 2 and is not read or changed inside this class.
     */
    var layoutType = 2

    /**
     * Same handling as HistoryHolder.onClick: only a SuggestionItem tag opens anything, and the
     * remaining arguments are null.
     */
    override fun onClick(v: View) {
     if (v.tag is SuggestionResponse.SuggestionItem) {
         val tag = v.tag as SuggestionResponse.SuggestionItem
         SuggestionResponse.SuggestionClicks.openSuggestionItem(v.context, null, tag, null, null)
     }
    }


}
