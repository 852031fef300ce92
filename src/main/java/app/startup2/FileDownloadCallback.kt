/*
 * Turns download events into one success flag: completion passes true, an error passes false, and
 * progress passes nothing; a null callback silences both.
 */
package app.startup2

import download4.FileDownloader2
import java.io.File

internal class FileDownloadCallback(
    private val listener: ((Boolean) -> Unit)?
) : FileDownloader2.DownloadListener {

    override fun onComplete(file: File) {
        listener?.invoke(true)
    }

    override fun onProgress(current: Long, total: Long) {
    }

    override fun onError(msg: String) {
        listener?.invoke(false)
    }
}
