package ui.widget

import android.view.ViewGroup
import android.widget.ImageView
import app.util2.DeviceInfo2
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

/**
 * Banner pages that each show one picture, given by its url, center-cropped in a container whose
 * corners are rounded by [radius] dp. A tap on a page goes to clickListener with its position.
 */
open class ImageBannerAdapter(imageUrls: List<String>, val radius: Float, clickListener: ItemClickListener?) :
    BannerItemAdapter<String, ImageBannerHolder>(imageUrls, clickListener) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageBannerHolder {
        val imageView = MTSimpleDraweeView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val container = RCRelativeLayout(parent.context, null)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(imageView)
        container.setRadius(DeviceInfo2.getCachedInt(radius.toInt()).toFloat())
        return ImageBannerHolder(container, imageView)
    }

    override fun onBindView(holder: ImageBannerHolder, data: String, position: Int, size: Int) {
        bindItemClick(holder, data, position, size)
        holder.imageView.setImageURI(data)
    }
}
