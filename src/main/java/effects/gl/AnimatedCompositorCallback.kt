package effects.gl

import android.graphics.Bitmap

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser

/**
 * A callback that uses the cache to maintain bitmaps for the animated images.
 */
class AnimatedCompositorCallback(private val owner: AnimatedWebpFilter) : AnimatedImageCompositor.Callback {

    /**
     * Hands out a cached frame only if it has not been recycled. The returned reference is
     * released through SimpleBitmapReleaser when closed.
     */
    override fun getCachedBitmap(frameNumber: Int): CloseableReference<Bitmap>? {
        val bitmap = owner.frameCache.get(frameNumber)
        return if (bitmap != null && !bitmap.isRecycled) {
            CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance())
        } else {
            null
        }
    }

    /**
     * Keeps composited frames so later frames can be built from them. The cache holds one entry.
     */
    override fun onIntermediateResult(frameNumber: Int, bitmap: Bitmap) {
        if ( bitmap != null) {
            // copy returns null when it cannot allocate, and LruCache refuses a null value.
            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)?.let { owner.frameCache.put(frameNumber, it) }
        }
    }

}
