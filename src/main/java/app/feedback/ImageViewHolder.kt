/*
 * Holder whose whole item view is a SimpleDraweeView, exposed as image, for ad image items.
 */
package app.feedback

import android.view.ViewGroup
import app.fiction.AdImageItem
import com.facebook.drawee.view.SimpleDraweeView

class ImageViewHolder(parent: ViewGroup) : BaseNovelHolder<AdImageItem?>(SimpleDraweeView(parent.context)) {
    val image = itemView as SimpleDraweeView
}
