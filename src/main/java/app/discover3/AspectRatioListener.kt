/*
 * Resizes a Fresco drawee view to match the image once its final image is set; a null image info
 * leaves the view unchanged.
 */
package app.discover3

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class AspectRatioListener(
    private val draweeView: SimpleDraweeView,
) : BaseControllerListener<Any?>() {

    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
        val info = imageInfo as ImageInfo? ?: return
        // Width divided by height, so a 300×150 image gives an aspect ratio of 2.0.
        val aspectRatio = info.width.toFloat() / info.height.toFloat()
        draweeView.aspectRatio = aspectRatio
    }
}
