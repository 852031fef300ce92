/*
 * Upload result handler that marks the record done or failed and sends it back to JS.
 */
package app.recorder

import app.download.DownloadManager2
import app.jsbridge2.JsCallback

class RecordUploadCallback(
    private val helper: RecordCacheProvider,
    private val record: RecordTask,
    private val localPath: String,
    private val listener: JsCallback
) : DownloadManager2.EmptyCallback() {
    override fun onResult(
        result: DownloadManager2.Result
    ) {
        if (result.success) {
            // Clearing the local folder is fire-and-forget, and any deletion error is swallowed.
            helper.createCache(record).onErrorComplete { true }.subscribe()
            record.status = "1"
            record.localFilePath = localPath
            record.filePath = result.url
            record.domainName = result.mimeType
            listener.send(record)
        } else {
            // On failure only the status changes, so earlier paths stay on the record.
            record.status = "-1"
            listener.send(record)
        }
    }
}
