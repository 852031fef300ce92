/*
 * Gets a draft id from the repository inside the coroutine, then hands it to the optional callback
 * on the main thread.
 */
package app.contribution4

import app.callback4.ResultCallback
import handler.WorkerHelper

class CreateDraftIdJob(
    private val draftRepository: DraftRepository,
    private val callback: ResultCallback<Int>?
) {
    suspend fun run() {
        val draftId = draftRepository.createDraftId()
        WorkerHelper.runOnMainThread {
            callback?.onResult(draftId)
        }
    }
}
