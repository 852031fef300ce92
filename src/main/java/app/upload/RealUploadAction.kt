/*
 * Reports a FileUploadStart event for each UploadStatsListener registered on the task, then runs
 * the upload with the task's shared listener.
 */
package app.upload

import android.os.Bundle
import app.download.DownloadManager2
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import mobi.renvitec.common.event.EventReporter

/**
 * 上报上传开始事件后执行七牛上传
 */
class RealUploadAction(private val task: FileUploadTask, private val params: DownloadManager2.Params) {
    suspend fun execute() {
        //上传事件
        task.listeners.forEach {
            if (it is UploadStatsListener) {
                // Resetting startTime here makes the duration that UploadStatsListener reports
                // count from the start event. Other kinds of listeners are skipped.
                it.startTime = System.currentTimeMillis()
                val bundle = Bundle().apply {
                    putLong("size", it.params.file.length())
                    putNonEmptyString("type", it.params.key)
                    // Flags map the same way as in UploadStatsListener: overwrite to pending,
                    // resume to existed, notify to pending_existed.
                    if (it.params.overwrite) {
                        putBoolean("pending", true)
                    }
                    if (it.params.resume) {
                        putBoolean("existed", true)
                    }
                    if (it.params.notify) {
                        putBoolean("pending_existed", true)
                    }
                    putString("file_path", it.params.file.absolutePath)
                }
                val builder = EventReporter.EventBuilder("FileUploadStart")
                builder.broadcast = true
                builder.buildBundle(bundle)
            }
        }

        task.uploadFileByQiniu(params, task.listener)
    }
}
