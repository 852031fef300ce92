/*
 * Reacts to the outcome of one image load for a list row. A failure sends an error event with the
 * page and image urls, and swaps in the error view if the row still shows this image. A final
 * image hides the text view and records width, height and ratio only once. It asks the binder to
 * refresh the row when the size differs from the stored one.
 */
package app.ralnonix.view

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.content2.RalnoNixImage
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import mobi.renvitec.common.event.EventReporter

class ImageLoadListener(
    private val holder: BinderViewHolder,
    private val image: RalnoNixImage,
    private val textView: TextView,
    private val binder: RalnoNixImageItemBinder,
    private val imageView: SimpleDraweeView,
    private val index: Int,
    private val url: String?,
    private val errorView: View
) : BaseControllerListener<ImageInfo?>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)

        // do report error image
        val p = Bundle()
        p.putString("click_url", binder.viewModel.currentUrl)
        p.putString("message", url)
        EventReporter.reportCommonShow("H5ReaderErrorImage", p)

        // The holder may have been rebound during the load, so views are touched only while it
        // still holds this image.
        if (holder.data == image) {
            errorView.visibility = View.VISIBLE
            textView.visibility = View.GONE
            imageView.hierarchy.setProgressBarImage(null)
        }
    }

    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        super.onFinalImageSet(id, imageInfo, animatable)
        textView.visibility = View.GONE
        image.failed = true

        // A stored ratio means the size was already taken, so later images change nothing.
        if (imageInfo == null || image.ratio != null) {
            return
        }

        val width = imageInfo.width.takeIf { it > 0 } ?: return
        val height = imageInfo.height.takeIf { it > 0 } ?: return

        hlog(binder.tag) { "$index onFinalImageSet($width, $height) <- $url" }

        // E.g. 800 by 400 gives ratio 2.0; non-positive sizes returned above, so there is no
        // division by zero.
        image.ratio = width.toFloat() / height
        if (image.height == height && image.width == width) {
            // same size, not need update
            return
        }
        image.width = width
        image.height = height

        image.loaded = true

        if (holder.data == image) {
            imageView.post { binder.notifyItemChanged(index) }
        }
    }
}
