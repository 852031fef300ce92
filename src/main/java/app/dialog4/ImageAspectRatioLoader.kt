/*
 * Loads a URL into a drawee view through a new Fresco controller. Once the final image is set, the
 * controller sets the view's aspect ratio to the image's width divided by its height. The view's
 * current controller is passed as the old controller so Fresco can reuse it.
 */
package app.dialog4

import android.graphics.drawable.Animatable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

object ImageAspectRatioLoader {
    fun loadImageWithAspectRatio(imageView: SimpleDraweeView, url: String) {
        val controller =
            Fresco.newDraweeControllerBuilder().setOldController(imageView.controller)
                .setUri(url)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        // Only the final image's info is used; failures leave the aspect ratio
                        // unchanged.
                        if (imageInfo != null) {
                            // For example, a 300x600 image gives an aspect ratio of 0.5.
                            imageView.setAspectRatio(imageInfo.width.toFloat() / imageInfo.height)
                        }
                    }
                }).build()
        imageView.controller = controller
    }
}
