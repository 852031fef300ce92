/*
 * Parses the script output into a ReaderDetail off the main thread, keeps a usable result on the
 * task, and then hands control back to waitForResult.
 */
package dorvilix

import app.content2.ContentChecks
import app.content2.ReaderDetail
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import handler.WorkerHelper

class ParseJsonAction(private val task: DorviLixTask, private val data: String) : () -> Unit {
    override fun invoke() {
        SafeExecutor.runTask(task.tag + ".parseJson", EmptyAction)
        // Malformed JSON yields null, which is handled like an empty result.
        val model: ReaderDetail? = try {
            JSON.parseObject(data, ReaderDetail::class.java)
        } catch (e: Exception) {
            null
        }
        task.logger.recordStep("parse json")

        if (model != null && !ContentChecks.isImagesEmpty(model)) {
            model.episodes = model.episodes?.filterTo(arrayListOf()) { !it.title.isNullOrEmpty() }

            model.toString()
            val finishedBefore = task.finished
            task.detail = model
            // A task already finished still stores the detail but does not notify.
            if (!finishedBefore) {
                WorkerHelper.runOnMainThread(NotifyResultAction(task, model))
            }
        }
        // Reached even after a parse failure, so retries continue until remaining hits zero.
        task.waitForResult()
    }

}
