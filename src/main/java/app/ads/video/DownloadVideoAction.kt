/*
 * Downloads an ad video to a path and, once it finishes, restarts the controller's playback by URL
 * at the position already reached. Progress and errors are ignored, so a failed download leaves
 * current playback as it is.
 */
package app.ads.video

import download4.FileDownloadManager
import download4.FileDownloader2
import handler.WorkerHelper
import java.io.File
import mobi.renvitec.ads.local.video.AdVideoPlayerController

class DownloadVideoAction(
    private val url: String,
    private val path: String,
    private val controller: AdVideoPlayerController,
) {

    fun execute() {
        FileDownloadManager.download(url, path, DownloadVideoCallback(controller, url))
    }

    private class DownloadVideoCallback(
        private val controller: AdVideoPlayerController,
        private val url: String,
    ) : FileDownloader2.DownloadListener {

        override fun onProgress(bytesRead: Long, contentLength: Long) {}

        override fun onError(errorInfo: String) {}

        override fun onComplete(file: File) {
            WorkerHelper.runOnMainThread {
                // Once playback has ended the downloaded file is not played again
                if (!controller.ended) {
                    // Read before release so playback resumes where it was; with no player the
                    // position is null and the new playback starts from the beginning.
                    val position = controller.player?.currentPosition
                    controller.release()
                    controller.play(url)
                    position?.let {
                        controller.player?.seekTo(it)
                    }
                }
            }
        }
    }
}
