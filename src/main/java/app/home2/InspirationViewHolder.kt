/*
 * Wraps one inflated inspiration row in a ListItemHomeInspirationBinding by looking up its four
 * child views by id when the holder is constructed. A row whose layout lacks any of them fails at
 * once with a NullPointerException instead of failing later during binding.
 */
package app.home2

import android.view.View
import app.paging2.BaseViewHolder
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.ListItemHomeInspirationBinding
import mobi.renvitec.widget.layout.ThemeLinearLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class InspirationViewHolder(view: View) : BaseViewHolder(view) {
    companion object {
        const val defaultFlag = 0
    }

    val binding: ListItemHomeInspirationBinding

    init {
        // Looks up every required child view; the id of the first missing one is reported.
        var missingId = R.id.arx
        var found: ListItemHomeInspirationBinding? = null
        val bottomLayout = ViewBindings.findChildViewById<View>(view, R.id.arx) as ThemeLinearLayout?
        if (bottomLayout != null) {
            missingId = R.id.as1
            val dividerView = ViewBindings.findChildViewById<View>(view, R.id.as1)
            if (dividerView != null) {
                missingId = R.id.as5
                // Each cast throws ClassCastException if a view with that id exists but has
                // another type. The root view must also be a ThemeLinearLayout.
                val subtitleView = ViewBindings.findChildViewById<View>(view, R.id.as5) as MTypefaceTextView?
                if (subtitleView != null) {
                    missingId = R.id.as8
                    val titleView = ViewBindings.findChildViewById<View>(view, R.id.as8) as ThemeTextView?
                    if (titleView != null) {
                        found = ListItemHomeInspirationBinding(
                            view as ThemeLinearLayout, bottomLayout, dividerView, subtitleView, titleView
                        )
                    }
                }
            }
        }
        // missingId always holds the id being checked, so the message names the first absent view.
        // For example, with arx and as1 present but as5 missing, it names as5.
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
