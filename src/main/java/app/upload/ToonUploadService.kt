/*
 * Queues file uploads, merges requests that share a cache key, and caps how many uploads run at
 * once by a configured limit. upload checks the file on the caller's thread, then, inside a block
 * on the dispatcher, joins a pending or running task with the same key, answers from a stored
 * remote path, or starts or parks a FileUploadTask. Under a limit, each result is forwarded to the
 * main thread and may promote a parked task. setResultListener zips the logs and uploads them,
 * with XlogUploadState allowing only one such upload at a time.
 */
package app.upload

import app.download.DownloadManager2
import app.error.ActionWorker
import app.error.ErrorLogger
import handler.WorkerHelper
import app.diagnostics2.XLogUtil
import app.tools.launchTask
import app.util2.FileUtils
import app.util2.AppHelper
import app.util2.ConfigUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import mobi.renvitec.file.uploader.dao.FileUploadDB
import mobi.renvitec.module.base.sensors.AppQualityLogger

class ToonUploadService : DownloadManager2 {

    /**
     * runningTasks and pendingTasks are read and changed only in blocks launched on this
     * dispatcher.
     */
    private val dispatcher = ActionWorker.obtain(ActionWorker.WorkerType.Other)
    private val runningTasks = mutableListOf<FileUploadTask>()
    private val pendingTasks = mutableListOf<FileUploadTask>()
    /**
     * Read from config once, on first access, with a default of 5; a value of 0 or less turns off
     * both queueing and promotion.
     */
    private val maxRunningTaskProvider = lazy {
        ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "upload.max_running", 5)
    }
    private val maxRunningTask: Int
        get() {
            return maxRunningTaskProvider.value
        }

    override fun upload(params: DownloadManager2.Params, callback: DownloadManager2.Callback?) {
        // with a running limit, a finished task lets the next pending task start
        val listener = if (maxRunningTask > 0) {
            object : DownloadManager2.Callback {
                override fun onResult(result: DownloadManager2.Result) {
                    WorkerHelper.runOnMainThread { callback?.onResult(result) }
                    dispatcher.launch {
                        if (pendingTasks.isEmpty()) {
                            return@launch
                        }
                        // Finished tasks are pruned before counting so that a freed slot is seen.
                        runningTasks.removeAll { it.isFinished.get() }
                        if (runningTasks.size >= maxRunningTask) {
                            return@launch
                        }
                        // The newest parked request starts first, not the oldest.
                        val task = pendingTasks.removeLast()
                        runningTasks.add(task)

                        val holder = task.holder
                        holder.params?.let {
                            task.upload(it)
                            // A parked task holds its params until it starts; clearing them keeps
                            // it from being started twice.
                            holder.params = null
                        }
                    }
                }

                override fun onProgress(progress: Double, totalBytes: Long) {
                    WorkerHelper.runOnMainThread { callback?.onProgress(progress, totalBytes) }
                }
            }
        } else {
            callback
        }

        //data report
        val callbackWrapper = UploadStatsListener(params, listener, false)

        // Invalid files fail at once on the caller's thread, before any task or lookup.
        if (params.file.isFile.not()) {
            DownloadManager2.Result(false).apply {
                message = "it's not a file"
                callbackWrapper.onResult(this)
            }
            return
        }
        if (params.file.length() <= 0L) {
            DownloadManager2.Result(false).apply {
                message = "file size is 0"
                callbackWrapper.onResult(this)
            }
            return
        }
        // With no key the extension comes from the file name, and a name without one gets "jpg".
        if (params.key.isEmpty()) {
            val ext =
                FileUtils.getFileExtension(params.file.absoluteFile.name).takeIf { it.isNotEmpty() }
                    ?: "jpg"
            params.extension = ext
        }

        dispatcher.launch {
            val key = params.cacheKey
            // Pending tasks are checked before running ones, and a match only gets the new
            // listener, so the request shares that task's result.
            val pendingTask = pendingTasks.find { it.key == key }
            if (pendingTask != null) {
                // a task for this key is pending, just append the listener
                params.joinedPendingTask = true
                pendingTask.addListener(callbackWrapper)
                return@launch
            }

            runningTasks.removeAll { it.isFinished.get() }
            val existTask = runningTasks.find { it.key == key }
            if (existTask != null) {
                // a task for this key is running, just append the listener
                params.joinedRunningTask = true
                existTask.addListener(callbackWrapper)
                return@launch
            }

            // The task is built first only to get its key for the lookup; it is dropped when a
            // stored record answers the request.
            val task = FileUploadTask(key)
            // A stored record with a remote path for this key completes the request without
            // uploading.
            val uploaded = FileUploadDB.getSharedDao().findByKey(task.key).firstOrNull()
            if (uploaded != null && uploaded.remotePath != null) {
                // the file was uploaded before
                WorkerHelper.runOnMainThread {
                    callbackWrapper.onResult(DownloadManager2.Result(true).apply { url = uploaded.remotePath })
                }
                return@launch
            }

            // Over the limit, the task is parked with its params and listener, and it waits for a
            // later result to promote it.
            if (maxRunningTask > 0 && runningTasks.size >= maxRunningTask) {
                // too many running tasks, wait in the pending list
                params.isPending = true
                task.addListener(callbackWrapper)
                task.holder.params = params
                pendingTasks.add(task)
                return@launch
            }

            runningTasks.add(task)
            // Random start jitter grows with the running count: with one task the value lies
            // between -50 and 49, with three between -50 and 249, and only values above 10 cause a
            // delay.
            val delayMillis = AppHelper.random.nextInt(runningTasks.size * 100) - 50
            if (delayMillis > 10) {
                delay(delayMillis.toLong())
            }

            WorkerHelper.requireWorkerThread()
            // The listener is attached before the upload begins.
            task.addListener(callbackWrapper)
            task.upload(params)
        }
    }

    /**
     * Only the stored record for the key is deleted, on the main thread; running and parked tasks
     * are left as they are.
     */
    override fun cancel(params: DownloadManager2.Params) {
        WorkerHelper.runOrPostOnMain {
            FileUploadDB.getSharedDao().deleteByKey(params.cacheKey)
        }
    }

    /**
     * Only a quality event is logged; the task lists are not cleared.
     */
    override fun release() {
        val fields = AppQualityLogger.Fields()
        fields.bizType = "file_upload"
        fields.description = "ExceedMaximumFileLength"
        AppQualityLogger.logQuality(fields)
    }

    override fun setResultListener(listener: (String) -> Unit) {
        // A second caller, while a log upload is in progress, gets an empty string at once.
        if (XlogUploadState.uploading.compareAndSet(false, true)) {
            launchTask(Dispatchers.IO) {
                try {
                    val file = XLogUtil.zipLogs()
                    val params = DownloadManager2.Params(file)
                    params.key = "xlog"

                    params.extension = "zip"
                    params.title = "sg-feedback-logs"

                    val uploadCallback = object : DownloadManager2.EmptyCallback() {
                        override fun onResult(result: DownloadManager2.Result) {
                            // An empty string means failure. The zip is deleted only on success,
                            // and a success without a url resets the flag without calling the
                            // listener.
                            if (result.success) {
                                result.url?.let { listener(it) }
                                XlogUploadState.uploading.set(false)
                                file.delete()
                            } else {
                                listener("")
                                XlogUploadState.uploading.set(false)
                            }
                        }
                    }

                    DownloadManager2.instance.upload(params, uploadCallback)
                } catch (throwable: Throwable) {
                    XlogUploadState.uploading.set(false)
                    ErrorLogger.errorHandler?.invoke(throwable.message, "XLogUploadUtil upload")
                    listener("")
                }
            }
        } else {
            listener("")
        }
    }
}
