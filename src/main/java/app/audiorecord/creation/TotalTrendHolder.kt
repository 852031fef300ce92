/*
 * Inflates layout a_u and binds six child views by hand into one binding object at construction:
 * four statistics data layouts, a text view and a guideline. The lookups are nested, so the first
 * missing view stops the chain and its id is reported in the thrown exception. The binding is the
 * holder's only member.
 */
package app.audiorecord.creation

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.core.ViewUtils
import androidx.viewbinding.ViewBindings
import android.view.View
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.LayoutTotalTrendStatisticsBinding
import mobi.renvitec.module.audiorecord.view.StatisticsDataLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

class TotalTrendHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a_u, parent, false)) {
    // Binds the child views by hand; a missing required view throws
    val binding: LayoutTotalTrendStatisticsBinding = run {
        // Each step records the id it is about to look up, so after a miss missingId still holds
        // that id. For example, if b0m, b0n and b3n are found but b3o is not, the error reports
        // b3o's resource name.
        var missingId = R.id.b0m
        val layout = ViewBindings.findChildViewById<View>(itemView, R.id.b0m) as StatisticsDataLayout?
        if (layout != null) {
            missingId = R.id.b0n
            val layout1 = ViewBindings.findChildViewById<View>(itemView, R.id.b0n) as StatisticsDataLayout?
            if (layout1 != null) {
                missingId = R.id.b3n
                val layout2 = ViewBindings.findChildViewById<View>(itemView, R.id.b3n) as StatisticsDataLayout?
                if (layout2 != null) {
                    missingId = R.id.b3o
                    val layout3 = ViewBindings.findChildViewById<View>(itemView, R.id.b3o) as StatisticsDataLayout?
                    if (layout3 != null) {
                        missingId = R.id.cpc
                        val view = ViewBindings.findChildViewById<View>(itemView, R.id.cpc) as MTypefaceTextView?
                        if (view != null) {
                            missingId = R.id.d27
                            val guideline = ViewBindings.findChildViewById<View>(itemView, R.id.d27) as Guideline?
                            if (guideline != null) {
                                // The views are passed in lookup order. The root must be a
                                // ConstraintLayout, or this cast throws.
                                return@run LayoutTotalTrendStatisticsBinding(itemView as ConstraintLayout, layout, layout1,
                                    layout2, layout3, view, guideline)
                            }
                        }
                    }
                }
            }
        }
        // Only reachable after some lookup returned null; the resource name makes the exception
        // identify the missing view.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
