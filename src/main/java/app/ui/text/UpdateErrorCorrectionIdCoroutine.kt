package app.ui.text

import mobi.renvitec.module.base.db.room.MTDataBase

/**
 * Calls the episode DAO directly on the caller's thread; nothing is dispatched here.
 */
fun updateErrorCorrectionId(contentId: Long, srcDraftId: Long, destDraftId: Long) {
    MTDataBase.getInstance().episodeDao()
        .updateErrorCorrectionId(contentId, srcDraftId, destDraftId)
}
