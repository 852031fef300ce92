/*
 * Shared settings for pulling still frames out of animated images: the bitmap format, one
 * AnimatedDrawableUtil, a decode worker and decode options.
 */
package ads.image

import android.graphics.Bitmap
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil
import com.facebook.imagepipeline.common.ImageDecodeOptions
import app.error.ActionWorker

object AnimatedImageHelper {
    val config = Bitmap.Config.ARGB_8888
    val drawableUtil = AnimatedDrawableUtil()
    val decodeDispatcher = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

    /**
     * Built on first access, with all four frame flags turned off.
     */
    val decodeOptions by lazy {
        ImageDecodeOptions.newBuilder()
            .apply {
                setForceStaticImage(false)
                setDecodeAllFrames(false)
                setDecodePreviewFrame(false)
                setUseLastFrameForPreview(false)
            }.build()
    }
}
