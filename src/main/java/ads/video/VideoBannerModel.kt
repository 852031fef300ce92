/*
 * Describes one video banner, holding the ad's reported size and video URL, and computes its
 * on-screen size from screen limits at construction. Construction also launches a download on the
 * decode worker that fills cachedFile later, so the field can be null while the file is still
 * arriving. Files are cached under a path built from the URL's MD5, so a file already on disk is
 * returned without downloading.
 */
package ads.video

import ads.api.ApiCacheUtils
import ads3.AdEventListener
import ads3.ToonAdSize
import pelvavex.AdBean
import android.util.Size
import app.buffer.CollectionUtils2
import app.error.ActionWorker
import app.util2.AppContext
import app.util2.ScreenUtils
import download4.FileDownloadManager
import vast.VastAd
import java.io.File

data class VideoBannerModel(
    val size: Size,
    val url: String,
    var cachedFile: File? = null
) {

    companion object {

        val maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32f)

        val maxHeight = ScreenUtils.getScreenHeight() / 2

        internal val decodeDispatcher = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

        suspend fun downloadVideoInternal(s: String): File? {
            val hash = CollectionUtils2.md5(s)
            val path = ApiCacheUtils.cachePathFor(hash)
            val f = File(path)
            if (f.isFile) {
                return f
            }
            return FileDownloadManager.downloadToFile(s, f.absolutePath)
        }

    }

    init {
        decodeDispatcher.launch {
            cachedFile = downloadVideoInternal(url)
        }
    }

    var supplier: AdBean? = null

    var adInfo: VastAd? = null

    var completed = false

    var progressJob: AdEventListener? = null

    val width: Int
    val height: Int
    val adSize: ToonAdSize

    init {
        var ow: Int = size.width
        var oh: Int = size.height
        // Missing or non-positive dimensions fall back to a 3:2 ratio.
        if (ow > 0 && oh > 0) {
            //ok
        } else {
            ow = 3
            oh = 2
        }
        if (ow >= oh) {
            width = maxWidth
            height = maxWidth * oh / ow
        } else {
            // Portrait example: 1000 by 2000 with maxWidth 1000 gives tempWidth 2000; with
            // maxHeight 1200 the box becomes 600 by 1200.
            val tempWidth = maxWidth * oh / ow
            if (tempWidth > maxHeight) {
                width = maxHeight * ow / oh
                height = maxHeight
            } else {
                width = maxWidth
                height = tempWidth
            }
        }
        // Only the height goes into the ad size, converted from pixels to dp, while the width is
        // passed as 0.
        adSize = ToonAdSize(0, ScreenUtils.pxToDpWithContext(AppContext.getApplication(), height))
        SizeMessage(this)
    }

    val iconUrl: String?
        get() = adInfo?.icon

    val title: String?
        get() = adInfo?.title

}
