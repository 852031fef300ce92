/*
 * Completes a background draft save: it logs the save, may clear the old local cache, and, unless
 * onlySave is set, finishes the screen on the main thread.
 */
package app.contribution.role

import api.writing.ContentSyncInfo
import app.comic.model.ContentStatResponse
import app.draft.DraftLogger
import app.util2.ApiRequests
import handler.WorkerHelper

suspend fun NovelContentCacher.runCacheSave(onlySave: Boolean, cachedData: ContentSyncInfo, saveSuccess: Boolean, updateResult: ContentStatResponse?) {
    draftViewModel.run {
        val draftId = draftRepository.createDraftId()
        if (!onlySave) {
            DraftLogger.logSave(this@runCacheSave.contentId, cachedData.id, "BackSave", saveSuccess)
        }

        // The old cache for draftId is cleared on a successful update response, or when draftId
        // equals the cacher's own contentId.
        if (ApiRequests.isSuccessResponse(updateResult) || draftId == this@runCacheSave.contentId) {
            draftRepository.deleteOldVersionLocalCache(draftId)
        }
    }

    if (onlySave) {
        return
    }

    WorkerHelper.runOnMainThread(CacheSaveFinishAction(this, saveSuccess))
}
