/*
 * Queues image URLs for the prefetch controller. It skips URLs already loaded, queued or loading,
 * and records disk-cached ones as loaded. It then starts a round with the short 200 ms wait
 * instead of the ratio-based one.
 */
package preload

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco

fun List<String>.resultModelPreloadCoroutine() {
    for (item in this) {
        if (item in CartoonImagePrefectController.loadedUrls) {
            continue
        }
        if (item in CartoonImagePrefectController.failedUrls
            || item in CartoonImagePrefectController.loadingUrls) {
            continue
        }

        val uri = Uri.parse(item)

        // Checked synchronously so an image already on disk is recorded as loaded and not queued
        // for fetching.
        if (Fresco.getImagePipeline().isInDiskCacheSync(uri)) {
            CartoonImagePrefectController.loadedUrls += item
            continue
        }

        CartoonImagePrefectController.failedUrls += item
    }

    CartoonImagePrefectController.scheduleNextTask(false)
}
