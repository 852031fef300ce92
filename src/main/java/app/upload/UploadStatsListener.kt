/*
 * Wraps a callback to log each upload result. It rewrites the result's size and timing fields,
 * forwards the result, then reports a FileUploadSuccess or FileUploadFailed event, with a Child
 * suffix when isChild is set. Progress is forwarded unchanged.
 */
package app.upload

import android.os.Bundle
import app.download.DownloadManager2
import app.util2.ActivityTracker
import app.util2.ConditionalSelector
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import mobi.renvitec.common.event.EventReporter

/**
 * 上传事件日志统计实时监听器
 */
class UploadStatsListener(val params: DownloadManager2.Params, @JvmField val listener: DownloadManager2.Callback?, val isChild: Boolean) : DownloadManager2.Callback {
    /**
     * Defaults to construction time. RealUploadAction may reset it when it reports the start
     * event.
     */
    var startTime = System.currentTimeMillis()

    override fun onResult(result: DownloadManager2.Result) {
        //update info
        result.bytesDone = System.currentTimeMillis() - startTime
        result.bytesTotal = params.file.length()
        //forward
        listener?.onResult(result)
        //report event
        val bundle = Bundle().apply {
            putLong("size", result.bytesTotal)
            putLong("duration", result.bytesDone)
            putNonEmptyString("remote_path", result.url)
            putNonEmptyString("error_message", result.message)
            putNonEmptyString("type", params.key)
            if (params.overwrite) {
                putBoolean("pending", true)
            }
            if (params.resume) {
                putBoolean("existed", true)
            }
            if (params.notify) {
                putBoolean("pending_existed", true)
            }
            putString("file_path", params.file.absolutePath)
            putBoolean("is_success", result.success)
            putString("description", result.path) //Path为cache时表示是缓存结果
            putNonEmptyString("page_name", ActivityTracker.getInstance().getCurrentPageName())
        }
        var eventName = ConditionalSelector.select(result.success, "FileUploadSuccess", "FileUploadFailed")
        // A failed attempt inside QiniuUploader, which passes isChild true, reports
        // FileUploadFailedChild.
        if (isChild) {
            eventName += "Child"
        }

        val builder = EventReporter.EventBuilder(eventName)
        builder.broadcast = true
        builder.buildBundle(bundle)
    }

    override fun onProgress(progress: Double, totalBytes: Long) {
        listener?.onProgress(progress, totalBytes)
    }
}
