/*
 * Once an animated image has been set on a drawee, this renders its middle frame on the decode
 * worker. The frame is saved as a WEBP to file unless that file already exists. Non-animated
 * results are skipped.
 */
package ads.image

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.ImageInfo
import app.util2.FileUtils
import java.io.File

class AnimatedImageListener(private val file: File) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
        if (anim is AnimatedDrawable2) {
            // Frame extraction needs the animated result, so static images stop here.
            if (imageInfo !is CloseableAnimatedImage) return
            val backend = AnimatedDrawableBackendImpl(
                AnimatedImageHelper.drawableUtil,
                imageInfo.imageResult ?: return,
                null,
                false,
            )
            val info = imageInfo.image ?: return
            AnimatedImageHelper.decodeDispatcher.launch {
                val bmp = Bitmap.createBitmap(info.width, info.height, AnimatedImageHelper.config)
                // Integer division, for example 10 frames gives index 5 and 1 frame gives index 0.
                val middleIndex = info.frameCount / 2
                // NoOpAnimatedCallback supplies no cached bitmaps to the compositor.
                val c = AnimatedImageCompositor(backend, NoOpAnimatedCallback())
                c.renderFrame(middleIndex, bmp)
                // An existing file is kept and never overwritten.
                if (file.isFile) {
                    // log message, never printed
                    val message = { "trySaveBmp: $file is existed" }
                } else {
                    try {
                        // Creates the parent directory first so outputStream can open the file.
                        FileUtils.getOrCreateDir(file.parent)
                        // Written at quality 90; any exception while writing is ignored.
                        file.outputStream().use { stream ->
                            bmp.compress(Bitmap.CompressFormat.WEBP, 90, stream)
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }
}
