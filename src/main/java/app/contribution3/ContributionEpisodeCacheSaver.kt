/*
 * Runs after a background save of an episode. It creates a draft id, logs the save outcome and may
 * launch a job on the IO dispatcher that deletes old cached versions. The job starts when the
 * response succeeded and the draft id is negative, or when the helper's save counter equals its
 * content id. The outcome is posted to the helper's saved LiveData in every case, without waiting
 * for the job.
 */
package app.contribution3

import api.writing.ContentSyncInfo
import app.comic.model.ContentStatResponse
import app.contribution4.DeleteOldVersionCacheJob
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.draft.DraftLogger
import app.util2.ApiRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ContributionEpisodeCacheSaver(
    private val helper: ContributionEpisodeEditVMHelper,
    private val contentCacheData: ContentSyncInfo,
    private val isSuccess: Boolean,
    private val result: ContentStatResponse?
) {
    suspend fun run() {
        val draftRepository = helper.draftRepository
        val draftId = draftRepository.createDraftId()

        DraftLogger.logSave(helper.contentId, contentCacheData.id, "BackSave", isSuccess)

        // && binds tighter than ||, so a matching save counter starts the deletion by itself,
        // whatever the response or the draft id.
        if (ApiRequests.isSuccessResponse(result) && draftId < 0 ||
            helper.saveCounter == helper.contentId
        ) {
            // IO スレッドでジョブを起動し、HookHolder に保持する
            val deleteJob = DeleteOldVersionCacheJob(draftRepository,
                draftId)
            val safeJob = HookHolder<Unit>()
            // A GlobalScope launch is tied to no lifecycle, so the deletion keeps running after
            // the screen is gone. The hook holder keeps a wrapper around the launched Job.
            safeJob.hook = ExceptionAwareCollector<Unit>(GlobalScope.launch(Dispatchers.IO) {
                LaunchSafeJob(this, { deleteJob.run() }, safeJob)
            })
        }
        // postValue allows this call from a background coroutine. Nothing is posted when
        // savedLiveData is null.
        helper.savedLiveData?.postValue(isSuccess)
    }
}
