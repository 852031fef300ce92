/*
 * Inflates layout a6u into the parent without attaching it, then builds a LayoutAltaZoTopBinding
 * by searching the inflated tree for six views by id: one TagFlowLayout and five
 * MTypefaceTextViews. The lookups run in a fixed order and stop at the first miss, which throws a
 * NullPointerException naming that id's resource. Construction therefore either yields a full
 * binding or fails.
 */
package app.altazo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapter.BinderViewHolder
import app.common.CommonUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutAltaZoTopBinding
import mobi.renvitec.widget.layout.TagFlowLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

class AltaZoTopViewHolder(parent: ViewGroup) : BinderViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.a6u, parent, false)
) {

    val binding: LayoutAltaZoTopBinding

    companion object {
        /**
         * Zero sentinel that the content loader compares with the view model's episodeId to tell
         * whether an episode is set.
         */
        const val UNSET_VALUE = 0
    }

    init {
        val rootView: View = this.itemView
        // Id of the view being looked up, reported when it is missing
        var i: Int = R.id.c9r
        // Each id is stored in i before its lookup, so after a miss i holds the id that failed; a
        // missing chk leaves i as R.id.chk.
        binding = run bind@{
            val named = CommonUtils.findViewInChildren(rootView, R.id.c9r) as TagFlowLayout?
            if (named != null) {
                i = R.id.chk
                val named2 = CommonUtils.findViewInChildren(rootView, R.id.chk) as MTypefaceTextView?
                if (named2 != null) {
                    i = R.id.ciw
                    val named3 = CommonUtils.findViewInChildren(rootView, R.id.ciw) as MTypefaceTextView?
                    if (named3 != null) {
                        i = R.id.ck8
                        val named4 = CommonUtils.findViewInChildren(rootView, R.id.ck8) as MTypefaceTextView?
                        if (named4 != null) {
                            i = R.id.cpc
                            val named5 = CommonUtils.findViewInChildren(rootView, R.id.cpc) as MTypefaceTextView?
                            if (named5 != null) {
                                i = R.id.cq4
                                val named6 = CommonUtils.findViewInChildren(rootView, R.id.cq4) as MTypefaceTextView?
                                if (named6 != null) {
                                    // The root is cast to LinearLayout, so the layout's top view
                                    // must be one.
                                    return@bind LayoutAltaZoTopBinding(rootView as LinearLayout, named, named2, named3, named4, named5, named6)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName: String = rootView.resources.getResourceName(i)
            val message: String = "Missing required view with ID: "
            throw NullPointerException(message + resourceName)
        }
    }
}
