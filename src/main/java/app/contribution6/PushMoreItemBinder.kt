/*
 * Binds one push content item to a list row. It looks up the title, image and description views,
 * fills them from the item, and wires the row click to a DispatchingClickListener holding the
 * fragment and the item. If any of the three views is missing, it throws and names the missing
 * resource.
 */
package app.contribution6

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import api.writing.PushListResponse
import app.adapter.BinderViewHolder
import app.clickhandler.DispatchingClickListener
import app.common.CommonUtils
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentPushmoreListBinding
import mobi.renvitec.common.views.MTSimpleDraweeView

class PushMoreItemBinder(
    private val binding: FragmentPushmoreListBinding,
    private val fragment: PushMoreListFragment,
) :
    (Int, PushListResponse.ContentItem, View, BinderViewHolder) -> Unit {
    override fun invoke(
        position: Int,
        item: PushListResponse.ContentItem,
        view: View,
        holder: BinderViewHolder,
    ) {
        // Id of the child view being looked up, reported if it is missing from the layout
        var missingId = R.id.z1
        // The lookups are nested so that missingId names the first view not found, checking the
        // title, then the image, then the description.
        val titleView = CommonUtils.findViewInChildren(view, R.id.z1) as TextView?
        if (titleView != null) {
            missingId = R.id.aqo
            val imageView = CommonUtils.findViewInChildren(view, R.id.aqo) as MTSimpleDraweeView?
            if (imageView != null) {
                missingId = R.id.bru
                val descView = CommonUtils.findViewInChildren(view, R.id.bru) as TextView?
                if (descView != null) {
                    // Throws ClassCastException if the row root is not a FrameLayout.
                    val rootView = view as FrameLayout

                    imageView.setImageURI(item.imageUrl)
                    titleView.text = item.title
                    descView.text = item.pushCountDesc

                    rootView.setOnClickListener(
                        DispatchingClickListener(
                            fragment,
                            item,
                            3
                        )
                    )
                    // The fragment's title view gets the same TIP_CLICK listener again on every
                    // bind.
                    binding.titleView.setOnClickListener(ActionClickListener2.TIP_CLICK)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
