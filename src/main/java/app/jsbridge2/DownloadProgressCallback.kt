/*
 * Passes download events from FileDownloader2 to the page through an optional JsCallback. When the
 * file is complete, it copies the file into the public DCIM directory and asks the media scanner
 * to index the copy. Progress events all write into one JSONObject, so keys written by one event
 * are still there when later events send it. Errors and completion both clear the shared
 * DownloadState flag on the main thread, which lets a new download start. The copy runs inside the
 * block handed to runOrPostOnMain, and the result is reported from a second runOnMainThread block.
 */
package app.jsbridge2

import android.content.Intent
import android.net.Uri
import android.os.Environment
import handler.WorkerHelper
import app.util2.AppContext
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSONObject
import download4.FileDownloader2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

internal class DownloadProgressCallback(private val downloadState: DownloadState, private val jsCallback: JsCallback?) : FileDownloader2.DownloadListener {
    /**
     * Shared by onProgress and onError, so after an error any later progress send still carries
     * its "message" and "status".
     */
    private val result = JSONObject()

    override fun onProgress(current: Long, total: Long) {
        // Capped at 99 so that 100 is reported only after the DCIM copy succeeds: current 500 of
        // total 1000 gives 50.0, and current equal to total gives 100, which is capped to 99.
        val progress = (100f * current / total).coerceAtMost(99f)
        result["progress"] = progress
        jsCallback?.send(result)
    }

    override fun onError(errorMessage: String) {
        WorkerHelper.runOrPostOnMain { downloadState.downloading = false }
        jsCallback?.let {
            result["message"] = "download error: $errorMessage"
            result["status"] = "-1"
            it.send(result)
        }
    }

    override fun onComplete(file: File) {
        val jsCb = jsCallback
        WorkerHelper.runOrPostOnMain {
            // A fresh object, so the completion message carries no keys left over from progress or
            // error events.
            val result = JSONObject()
            // Stays 99 when the copy fails, so a failure reports progress 99 with status "-1".
            result["progress"] = 99f
            // The copy's name is the DCIM path, then "/_", the epoch seconds, "_" and the original
            // name: file "a.mp4" at 12345 s gives ".../_12345_a.mp4".
            val fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/_" + System.currentTimeMillis() / 1000 + "_" + file.name
            val targetFile = File(fileName)
            // copies the downloaded file into DCIM; null when the copy failed
            val targetPath = SafeExecutor.runSafelyForResult("VideoDownloader.copyToGallery") {
                FileOutputStream(targetFile).use { outputStream ->
                    FileInputStream(file).use { inputStream ->
                        val buf = ByteArray(1024)
                        while (true) {
                            // Reads in 1024-byte chunks and stops when read returns 0 or -1.
                            val bytesRead = inputStream.read(buf)
                            if (bytesRead > 0) {
                                outputStream.write(buf, 0, bytesRead)
                            } else {
                                break
                            }
                        }
                        outputStream.flush()
                    }
                }
                targetFile.absolutePath
            }
            WorkerHelper.runOnMainThread {
                downloadState.downloading = false
                if (targetPath != null) {
                    result["progress"] = 100
                    result["status"] = "1"
                    result["file"] = targetPath
                    jsCb?.send(result)
                    // Sent only on success, so that the copy shows up in media indexes.
                    AppContext.getContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)))
                } else {
                    result["message"] = "copy to DCIM error"
                    result["status"] = "-1"
                    jsCb?.send(result)
                }
            }
        }
    }
}
