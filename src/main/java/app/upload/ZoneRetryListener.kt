/*
 * Gives a failed default-zone upload one retry in the zone named by the token. On success, on a
 * token without a zone, or when onlyAutoZone is set, the result passes straight on.
 */
package app.upload

import app.download.DownloadManager2
import java.util.Locale

class ZoneRetryListener(
    private val listener: DownloadManager2.Callback?,
    private val uploader: QiniuUploader,
    private val params: DownloadManager2.Params
) : DownloadManager2.Callback {

    override fun onResult(result: DownloadManager2.Result) {
        if (result.success) {
            listener?.onResult(result)
            return
        }
        val zone = uploader.params.tokenItem.zone
        if (zone == null || QiniuUploader.onlyAutoZone.value) {
            listener?.onResult(result)
            return
        }
        // Names match case-insensitively, and an unknown name falls back to the default zone.
        val rzone = QiniuZones.zonesByName[zone.lowercase(Locale.ROOT)]
            ?: QiniuZones.defaultZone
        // The retry gets the original listener, not this one, so it cannot retry again.
        uploader.uploadWithZone(rzone, params, listener)
    }

    override fun onProgress(progress: Double, totalBytes: Long) {
        listener?.onProgress(progress, totalBytes)
    }
}
