/*
 * Starts downloading the remote font from the creator's URL to its local file path, wrapping the
 * caller's callback; it first checks that it runs on a worker thread.
 */
package app.startup2

import app.font.RemoteTypefaceCreator
import handler.WorkerHelper
import download4.FileDownloadManager

object DownloadStartupAction : (RemoteTypefaceCreator, (Any?) -> Unit) -> Any {
    override fun invoke(creator: RemoteTypefaceCreator, callback: (Any?) -> Unit): Any {
        WorkerHelper.requireWorkerThread()
        val downloadCallback = FileDownloadCallback(callback)
        FileDownloadManager.download(creator.url, creator.localFile.absolutePath, downloadCallback)
        return Unit
    }
}
