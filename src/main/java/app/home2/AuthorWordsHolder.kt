/*
 * Builds a list row inflated from R.layout.ab3 and binds its five child views into a
 * ListItemHomePageAuthorWordsBinding during construction. If a view is missing, construction fails
 * with a NullPointerException that names the first missing ID. The holder exposes only the binding
 * and VIEW_TYPE, so filling the views and handling clicks happen outside this class.
 */
package app.home2

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import app.common.CommonUtils
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.databinding.ListItemHomePageAuthorWordsBinding
import mobi.renvitec.widget.layout.ThemeRelativeLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class AuthorWordsHolder (patent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(patent, R.layout.ab3, patent, false)){
    companion object {
        const val VIEW_TYPE = 0

    }
    // Looks up every required child view; on failure the last ID tried names the missing view
    val binding: ListItemHomePageAuthorWordsBinding = run bind@{
        // Lookups run in the order kl, amg, cgv, cgw, cli, and id is advanced before each one, so
        // only the first missing view is ever reported.
        var id = ViewId.kl
        val draweeView = ViewBindings.findChildViewById<View>(itemView, ViewId.kl) as MTSimpleDraweeView?
        if (draweeView != null) {
            id = ViewId.amg
            val secondDraweeView = ViewBindings.findChildViewById<View>(itemView, ViewId.amg) as MTSimpleDraweeView?
            if (secondDraweeView != null) {
                id = ViewId.cgv
                val themeTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.cgv) as ThemeTextView?
                if (themeTextView != null) {
                    id = ViewId.cgw
                    val typefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.cgw) as MTypefaceTextView?
                    if (typefaceTextView != null) {
                        id = ViewId.cli
                        val secondTypefaceTextView = ViewBindings.findChildViewById<View>(itemView, ViewId.cli) as MTypefaceTextView?
                        if (secondTypefaceTextView != null) {
                            // Reached only when all five lookups return non-null; the root must be
                            // a ThemeRelativeLayout or the cast throws ClassCastException.
                            return@bind ListItemHomePageAuthorWordsBinding(itemView as ThemeRelativeLayout, draweeView,
                                secondDraweeView, themeTextView, typefaceTextView, secondTypefaceTextView)
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
