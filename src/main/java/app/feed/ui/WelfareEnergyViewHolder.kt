/*
 * Binds the welfare and energy row by finding six required children by id in a fixed order and
 * wrapping them, with the root, in WelfareAndEnergyEnterVhBinding. The first missing child stops
 * the search and throws NullPointerException naming its resource. The layout must therefore
 * contain all six ids and have a ConstraintLayout root.
 */
package app.feed.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CommonUtils
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.home.mine.databinding.WelfareAndEnergyEnterVhBinding
import mobi.renvitec.widget.view.DotView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

class WelfareEnergyViewHolder(view: View) : BaseViewHolder(view) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Built once during construction, so a layout that lacks any id fails when the holder is
     * created rather than when the view is used.
     */
    val binding: WelfareAndEnergyEnterVhBinding = run {
        // id of the child looked up last, reported when that child is missing
        var id = ViewId.dotView
        val dotView: DotView? = ViewBindings.findChildViewById(view, id)
        if (dotView != null) {
            id = ViewId.bannerFrame1
            val bannerFrame1: RCRelativeLayout? = ViewBindings.findChildViewById(view, id)
            if (bannerFrame1 != null) {
                id = ViewId.bannerFrame2
                val bannerFrame2: RCRelativeLayout? = ViewBindings.findChildViewById(view, id)
                if (bannerFrame2 != null) {
                    id = ViewId.bannerImage1
                    val bannerImage1: MTSimpleDraweeView? = ViewBindings.findChildViewById(view, id)
                    if (bannerImage1 != null) {
                        id = ViewId.bannerImage2
                        val bannerImage2: MTSimpleDraweeView? = ViewBindings.findChildViewById(view, id)
                        if (bannerImage2 != null) {
                            id = ViewId.space
                            val space: Space? = ViewBindings.findChildViewById(view, id)
                            if (space != null) {
                                // A root that is not a ConstraintLayout throws ClassCastException
                                // here, after all six children were found.
                                return@run WelfareAndEnergyEnterVhBinding(
                                    view as ConstraintLayout, dotView, bannerFrame1, bannerFrame2,
                                    bannerImage1, bannerImage2, space
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if dotView and bannerFrame1 are found but bannerFrame2 is missing, id is
        // bannerFrame2 and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
