/*
 * A compositor callback with no frame cache: getCachedBitmap always returns null and intermediate
 * frames are ignored.
 */
package ads.image

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor

class NoOpAnimatedCallback : AnimatedImageCompositor.Callback {
    override fun getCachedBitmap(frameNumber: Int): CloseableReference<Bitmap>? {
        return null
    }

    override fun onIntermediateResult(frameNumber: Int, bitmap: Bitmap) {
    }
}
