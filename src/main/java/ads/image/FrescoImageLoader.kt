/*
 * Loads an image URI as a static Drawable through Fresco and keeps the results in an in-memory map
 * keyed by the URI string. On a cache hit, loadDrawable returns the drawable directly. On a miss
 * it starts a fetch and returns null. BitmapLoadSubscriber then copies the decoded bitmap, caches
 * it unless noCache is set, and posts it to the callback on the main thread. A delay timer can set
 * a shared cancel flag and send NoneBitmapDrawable instead, which stops the real result from
 * reaching the callback.
 */
package ads.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import handler.MainThread
import kotlin.jvm.internal.Ref.BooleanRef

object FrescoImageLoader {

    /**
     * Keyed by the exact uri string; an entry is removed only when its bitmap has been recycled.
     */
    private val drawableCache = HashMap<String, Drawable>()

    fun loadDrawable(
        context: Context,
        uriString: String,
        noCache: Boolean = false,
        delayMillis: Long = 0L,
        callback: ((Drawable) -> Unit)? = null,
    ): Drawable? {
        val cache = drawableCache[uriString]
        if (cache != null) {
            // A recycled bitmap can no longer be drawn, so the entry is dropped and the image is
            // fetched again.
            if (cache is BitmapDrawable && cache.bitmap.isRecycled) {
                drawableCache.remove(uriString)
            } else {
                // On a hit, the callback runs synchronously only when noCache is true; otherwise
                // the caller uses the returned drawable.
                if (noCache) {
                    callback?.invoke(cache)
                }
                return cache
            }
        }

        // Forcing a static image makes animated sources decode as a single still image.
        val imageRequest: ImageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(uriString))
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(true).build()
            )
            .build()

        // Shared by the timer and the subscriber, so whichever sets it first decides what the
        // callback receives.
        val cancel = BooleanRef()
        if (delayMillis > 0) {
            MainThread.mainHandler.postDelayed({
                cancel.element = true
                // NoneBitmapDrawable is a 1x1 placeholder that marks a timeout.
                callback?.invoke(NoneBitmapDrawable)
            }, delayMillis)
        }
        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)
        dataSource.subscribe(
            BitmapLoadSubscriber(uriString, callback, context, noCache, cancel),
            CallerThreadExecutor.getInstance(),
        )
        // Null means the drawable will arrive later through the callback.
        return null
    }

    /**
     * A single shared instance, so callers can recognise the timeout result by identity.
     */
    object NoneBitmapDrawable : BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    private class BitmapLoadSubscriber(
        private val uriString: String,
        private val callback: ((Drawable) -> Unit)?,
        private val context: Context,
        private val noCache: Boolean,
        private val cancel: BooleanRef,
    ) : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            // Another request for the same URI may already have filled the cache, so that drawable
            // is reused.
            val cache = drawableCache[uriString]
            if (cache != null) {
                if (!cancel.element) {
                    MainThread.runOnMainThread({
                        callback?.invoke(cache)
                    })
                }
                return
            }
            val reference: CloseableReference<CloseableImage> = dataSource.getResult() ?: return
            try {
                val closeableImage = reference.get() ?: return
                // Only bitmap results are handled; other image types deliver nothing.
                if (closeableImage !is CloseableBitmap) {
                    return
                }
                val closeableBitMap = closeableImage
                val bitmap = closeableBitMap.underlyingBitmap
                if (bitmap != null) {
                    val bitmapConfig = Bitmap.Config.ARGB_8888
                    // A copy, so the drawable stays valid after the Fresco reference is closed in
                    // finally.
                    val newBitmap = bitmap.copy(bitmapConfig, false)
                    val drawable = BitmapDrawable(context.resources, newBitmap)
                    // With noCache the drawable is delivered but not stored, so the next call
                    // fetches it again.
                    if (!noCache) {
                        drawableCache[uriString] = drawable
                    }
                    if (!cancel.element) {
                        MainThread.runOnMainThread({
                            callback?.invoke(drawable)
                        })
                    }
                }
            } finally {
                // Releases the Fresco reference on every path, early returns included.
                CloseableReference.closeSafely(reference)
            }
        }

        /**
         * A failure delivers nothing; only the delay timer, if one was set, reaches the callback.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        }
    }
}
