package app.ui.text

import kotlinx.coroutines.CoroutineScope
import mobi.renvitec.module.base.db.room.MTDataBase

/**
 * Calls the episode DAO directly on the caller's thread; nothing is dispatched here.
 */
fun updateErrorCorrectionId(contentId: Long, srcDraftId: Long, destDraftId: Long) {
    MTDataBase.getInstance().getEpisodeDao()
        .updateRange(contentId, srcDraftId, destDraftId)
}

/**
 * The same update as a coroutine body, for callers that launch it on their own scope: the saved
 * error-correction matches of srcDraftId move to destDraftId.
 */
class UpdateErrorCorrectionIdCoroutine(
    private val contentId: Long,
    private val srcDraftId: Long,
    private val destDraftId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateErrorCorrectionId(contentId, srcDraftId, destDraftId)
    }
}
