/*
 * Background task that encodes a .pcm recording when needed and then uploads the file.
 * RecordUploadCallback reports the outcome to JS.
 */
package app.recorder

import app.audio5.AudioEncoder
import app.download.DownloadManager2
import app.jsbridge2.JsCallback
import app.task.VoidBackgroundTask
import java.io.File

class RecordUploadTask(
    private val record: RecordTask,
    private val helper: RecordCacheProvider,
    private val callback: JsCallback
) : VoidBackgroundTask() {
    override fun runInBackground(): Void? {
        // The encoded output path replaces filePath, so the upload below sends the encoded file.
        if (record.filePath?.endsWith(".pcm") == true) {
            record.filePath = AudioEncoder.encodePcm(record.filePath, null)
        }

        // A null or empty path skips the upload, and no callback is ever sent.
        record.filePath
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                DownloadManager2.Params(File(it)).apply {
                    title = helper.options.bucket
                    // The key depends only on the record ID, e.g. record 42 gives weex_audio/42.
                    key = "weex_audio/${record.recordId}"
                    extension = ".mp3"
                }.run {
                    DownloadManager2
                        .instance
                        .upload(
                            this,
                            RecordUploadCallback(helper, record, it, callback)
                        )
                }
            }
        return null
    }
}
