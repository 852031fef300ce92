/*
 * Replays a stored upload as a successful result with path "cache", mapping remotePath and
 * domainName back to url and mimeType the way FileUploadTask stores them.
 */
package app.upload

import app.download.DownloadManager2
import uploadcache.FileUploadEntry

// 缓存命中的回调
class CacheHitAction(private val listener: DownloadManager2.Callback?, private val uploadedModel: FileUploadEntry): () -> Unit {
    override fun invoke() {
        val model = uploadedModel
        listener?.onResult(DownloadManager2.Result(true).apply {
            path = "cache"
            url = model.remotePath
            mimeType = model.domainName
        })
    }
}
