package ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One page of an ImageBannerAdapter: its container, which is the item view, and the picture in it.
 */
class ImageBannerHolder(container: View, @JvmField val imageView: SimpleDraweeView) : RecyclerView.ViewHolder(container)
