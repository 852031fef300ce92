/*
 * Downloads resource files on worker threads. One helper fans out a list of URLs and reports their
 * combined progress; the other fetches a single file and can hand it back on the main thread.
 */
package audio.template.loader

import download4.FileDownloadManager
import download4.ProgressResult
import handler.WorkerHelper
import java.io.File

class ResourceListFetcher(val urlList: List<String>, val result: Any)

fun ResourceListFetcher.getResourceList(
    lock: Any,
    callback: (ProgressResult<Any>) -> Unit,
    failedAction: () -> Unit
) {
    /**
     * Total equals the URL count, so with three URLs the callback fires at progress 1, 2 and 3,
     * and the result is attached on the update where isFinished turns true.
     */
    val progressResult = ProgressResult<Any>(0, urlList.size.toLong(), null)
    var completed = false
    for (url in urlList) {
        WorkerHelper.postSuspend {
            val file = FileDownloadManager.downloadToFile(url, null)
            // The lock guards the shared counter and completed flag when several downloads finish
            // at the same time.
            synchronized(lock) {
                if (file != null && !completed) {
                    progressResult.progress += 1
                    if (progressResult.isFinished) {
                        progressResult.result = result
                        completed = true
                    }
                    callback(progressResult)
                } else if (!completed) {
                    // notify the failure only once and never after completion
                    completed = true
                    failedAction()
                }
            }
        }
    }
}

fun getResourceFile(urlString: String, callbackInMainThread: Boolean, callback: (File?) -> Unit) {
    WorkerHelper.postSuspend {
        val file = FileDownloadManager.downloadToFile(urlString, null)
        if (callbackInMainThread) {
            WorkerHelper.runOnMainThread { callback(file) }
        } else {
            callback(file)
        }
    }
}
