/*
 * Downloads a batch of ad assets by posting each one to WorkerHelper and reports one combined
 * outcome through onComplete. downloadAll sets the counter to the batch size, and each task lowers
 * it after its download. finish is guarded by the completed flag, so it runs once, resolves the
 * VAST creative, then calls back.
 */
package ads.asset.download

import ad.Ad2
import ads.api.ApiCacheUtils
import download4.FileDownloadManager
import handler.WorkerHelper
import vast.VastAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AdAssetDownloader(
    val adDataResponse: Ad2,
    val onComplete: ((success: Boolean) -> Unit)?
) {
    var vastBid: VastAd? = null

    val tag = "AdAssetDownloader"

    var pendingCount = AtomicInteger(0)
    val completed = AtomicBoolean(false)

    fun downloadAll(all: List<AssetResource>) {
        if (all.isEmpty()) {
            finish(true)
            return
        }

        pendingCount.set(all.size)

        all.forEach { asset ->
            WorkerHelper.postSuspend {
                val url = asset.displayUrl
                val destPath = ApiCacheUtils.cachePathFor(url)
                val result = FileDownloadManager.downloadToFile(url, destPath)

                // A failed necessary asset ends the batch with false at once, without lowering the
                // counter; later finish calls from other tasks are ignored.
                if (asset.necessary && result == null) {
                    finish(false)
                    return@postSuspend
                }

                if (pendingCount.decrementAndGet() <= 0) {
                    finish(true)
                }
            }
        }
    }

    fun finish(success: Boolean) {
        // Only the first caller wins this swap, so onComplete fires once.
        if (completed.compareAndSet(false, true)) {
            vastBid?.creative?.tryResolve()
            onComplete?.invoke(success)
        }
    }
}
