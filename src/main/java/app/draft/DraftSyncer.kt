package app.draft

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CompletableDeferred

/**
 * Moves a locally cached draft to a new draft id.
 */
class DraftSyncer {

    /**
     * Copies the cache of draft [fromId] to [toId], removes the old entry once the copy is written
     * and then hands [toId] to [onRestored]. Nothing happens when [fromId] has no cached draft or
     * the copy fails.
     */
    suspend fun restoreDraft(toId: Int, fromId: Int, helper: LocalDraftHelper, onRestored: (Int) -> Unit) {
        val draft = helper.loadLocalCache(fromId) ?: return
        val saved = CompletableDeferred<Boolean>()
        helper.saveLocalCache(toId, JSON.toJSONString(draft)) { saved.complete(it) }
        if (!saved.await()) return
        helper.deleteLocalCache(fromId, "restoreDraft")
        onRestored(toId)
    }
}
