/*
 * Calls the episode DAO's countInRange with the content and draft ids on the IO dispatcher and
 * returns its result.
 */
package app.ui.text

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.base.db.room.MTDataBase

internal suspend fun deleteErrorCorrectionItem(
    contentId: Long,
    draftId: Long,
) = withContext(Dispatchers.IO) {
    MTDataBase.getInstance().getEpisodeDao().countInRange(contentId, draftId)
}
