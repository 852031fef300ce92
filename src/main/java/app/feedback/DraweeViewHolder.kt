/*
 * Holder whose entire item view is a SimpleDraweeView, exposed as image, for fiction image items.
 */
package app.feedback

import android.view.ViewGroup
import app.fiction.FictionImageItem
import com.facebook.drawee.view.SimpleDraweeView

class DraweeViewHolder(parent: ViewGroup) : BaseNovelHolder<FictionImageItem?>(SimpleDraweeView(parent.context)) {
    val image = itemView as SimpleDraweeView
}
