/*
 * Download task for one audio episode, built on EpisodeTask. prepare reads a cached info file from
 * the task directory, restores the expected size from it, and completes at once when status is 2.
 * PlayUrlFetcher does the downloading. If the saved response already has a file URL, it starts
 * FileDownloader2 on a worker with ProgressListener, which feeds progress, completion and failure
 * back into the task. Otherwise it requests the play URL from the server and passes the reply to
 * DownloadInfoSaver. release asks the audio download service to remove the download for the stored
 * URL.
 */
package download5

import android.net.Uri
import app.audio.source.DownloadRemoveTask
import app.fiction.model.EpisodeDetail
import app.net.request.RequestBuilder
import app.util2.AppHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import download4.FileDownloader2
import handler.MainThread
import handler.WorkerHelper
import renvitec.mobi.mgtdownloader.audio.AudioDownloadService
import scheduling.TaskLoop
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AudioDownloadTask(contentId: Int, episodeId: Int, episodeTitle: String, mediaType: Int, state: Int) : EpisodeTask(contentId, episodeId, episodeTitle, mediaType, state) {
    override fun prepare() {
        // infoFilePath is lateinit and assigned only here, so prepare must run before anything
        // reads it.
        infoFilePath = "$directory/info"
        val infoFile = File(infoFilePath)
        if (infoFile.exists()) {
            var inStream: FileInputStream? = null
            try { //load info
                inStream = FileInputStream(infoFile)
                // The whole file is read into one buffer sized from its length.
                val buffer = ByteArray(infoFile.length().toInt())
                inStream.read(buffer)
                try {
                    response = JSON.parseObject<EpisodeDetail>(buffer, EpisodeDetail::class.java)
                    // elapsedTime holds the expected file size from the saved info, or 0 when it
                    // is missing. Completion later copies it into completedBytes.
                    elapsedTime = response?.data?.fileSize ?: 0L
                } catch (e: JSONException) {
                    // Parse and IO failures are only logged. response then stays null, so
                    // PlayUrlFetcher asks the server for the URL.
                    logEvent("download_load_info_failed", e.localizedMessage)
                }
            } catch (e: IOException) {
                logEvent("download_load_info_failed", e.localizedMessage)
            } finally {
                try {
                    inStream?.close()
                } catch (ignored: IOException) {
                }
            }
        }
        // Status 2 counts as already finished: the full size is recorded and complete() runs
        // without any download.
        if (status == 2) {
            completedBytes = elapsedTime
            complete()
        }
    }

    override fun release() {
        val fileUrl = response?.data?.fileUrl ?: return
        // Locking on the service class keeps manager setup and the requestMap lookup together for
        // threads that hold the same lock.
        synchronized(AudioDownloadService::class.java) {
            AudioDownloadService.initDownloadManager(AppHelper.getContext())
            val holder = AudioDownloadService.requestMap[Uri.parse(fileUrl)]
            // The flag is true when no request holder exists for the URL or the holder is not
            // stopped. The removal task runs on the main thread.
            MainThread.mainHandler.post(DownloadRemoveTask(fileUrl, holder == null || !holder.stopped, 0))
        }
    }

    override fun createDownloader(): TaskLoop {
        return PlayUrlFetcher()
    }

    internal class ProgressListener(private val task: AudioDownloadTask) : FileDownloader2.DownloadListener {
        override fun onError(errorCode: String) {
            task.fail()
        }

        override fun onComplete(file: File) {
            // Completion reports the expected size from the info, not the last progress count.
            task.completedBytes = task.elapsedTime
            task.complete()
        }

        override fun onProgress(current: Long, total: Long) {
            // Each progress update is pushed to the listener immediately.
            task.completedBytes = current
            task.notifyListener()
        }
    }

    internal inner class PlayUrlFetcher : TaskLoop() {
        override fun shutdown() {
            val remoteUrl = downloadFromUrl()
            if (remoteUrl == null) {
                // No known file URL yet: ask the server for the play URL
                val options = RequestBuilder.Options()
                options.withParam("id", episodeId)
                val request = options.execute("GET", "/api/audio/playUrl", EpisodeDetail::class.java)
                // The reply handler receives both this task and this fetcher.
                request.successListener = DownloadInfoSaver(this@AudioDownloadTask, this) as RequestBuilder.ItemListener<EpisodeDetail>
            }
        }

        override fun runNext() {}

        fun downloadFromUrl(): Any? {
            val remoteUrl = response?.data?.fileUrl ?: return null
            // The download runs on a worker, and the URL is returned without waiting for it.
            WorkerHelper.postSuspend { FileDownloader2(remoteUrl, ProgressListener(this@AudioDownloadTask), null).download() }
            return remoteUrl
        }
    }

    @JvmField
    var response: EpisodeDetail? = null
    lateinit var infoFilePath: String
}
