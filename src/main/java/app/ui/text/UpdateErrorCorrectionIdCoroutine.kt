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
 * error-correction matches of srcDraftId move to destDraftId. Callers hold the ids as Int or Long.
 */
class UpdateErrorCorrectionIdCoroutine(
    private val contentId: Number,
    private val srcDraftId: Number,
    private val destDraftId: Number,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateErrorCorrectionId(contentId.toLong(), srcDraftId.toLong(), destDraftId.toLong())
    }
}
