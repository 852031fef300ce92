/*
 * Inside a WorkerHelper.mainSuspend block, appends synced messages to the repository's list and
 * flags sync completion; a null or empty list changes nothing.
 */
package app.conversation

import app.model5.RealmMediaItem
import handler.WorkerHelper

class SyncMessagesAction(
    private val repo: ConversationDetailRepository,
    private val cp: List<RealmMediaItem>?,
) : Function0<Unit> {
    override fun invoke() {
        SyncCompleteLambda(cp)
        WorkerHelper.mainSuspend {
            if (cp != null && cp.isNotEmpty()) {
                repo.messageList.addAll(cp)
                repo.syncCompleteData.value = true
            }
        }
    }
}
