/*
 * Bridges a Fresco image load to a suspended coroutine. The listener resumes the given
 * continuation with false when the load fails, and with true once the final image is set,
 * optionally resizing the view to the image's proportions first. Both callbacks return early when
 * the continuation is no longer active, so a cancelled caller is not resumed.
 */
package app.dialog4

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.diagnostics2.safeResume
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import kotlinx.coroutines.CancellableContinuation

class AspectRatioImageListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val adjustHeight: Boolean,
    private val imageView: SimpleDraweeView,
) : BaseControllerListener<ImageInfo>() {

    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)
        if (!continuation.isActive) return
        continuation.safeResume(false)
    }

    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        super.onFinalImageSet(id, imageInfo, animatable)
        continuation.isActive
        if (!continuation.isActive) return

        // The height check keeps the ratio from dividing by zero; when adjustHeight is false or no
        // info arrived, the view is left as it is.
        if (adjustHeight && imageInfo != null && imageInfo.height > 0) {
            // For example, a 1200x800 image gives a ratio of 1.5.
            val aspectRatio = imageInfo.width.toFloat() / imageInfo.height
            imageView.setAspectRatio(aspectRatio)

            imageView.updateLayoutParams<ViewGroup.LayoutParams> {
                // Inside this block width is the layout params' own width, so with a width of 600
                // px and a ratio of 1.5 the height becomes 400 px.
                this.height = (width / aspectRatio).toInt()
            }
        }

        continuation.safeResume(true)
    }
}
