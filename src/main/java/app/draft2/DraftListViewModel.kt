/*
 * Builds the draft list for one content id by merging drafts restored from local caches with
 * drafts loaded through the repository, then publishes the result to draftList. loadAllDrafts
 * first restores the cached draft for contentId, then each draft id in the cached id list,
 * collecting them in localDraftList. It then reports a DraftQuality event and hands that list to
 * the repository load on a background coroutine. contentId and draftRepository must be set before
 * loadAllDrafts is called.
 */
package app.draft2

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.writing.ContentSyncInfo
import app.contribution4.DraftRepository
import app.contribution4.loadALlDrafts
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.diagnostics2.safeResume
import app.draft.DraftSyncer
import app.draft.LocalDraftHelper
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import com.alibaba.fastjson.JSON
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter

class DraftListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read inside loadAllDrafts, so it must be assigned before that call or Kotlin throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var draftRepository: DraftRepository

    /**
     * Keys the local cache lookups, the repository load and the reported event.
     */
    var contentId: Int = 0
    var maxCount: Int = 0
    var draftSyncer = DraftSyncer()

    val draftCount: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Receives the repository result, posted on the main thread.
     */
    val draftList = MutableLiveData<List<ContentSyncInfo?>>()

    suspend fun loadAllDrafts() {
        // restore contentItem to local
        val localDraftList = ArrayList<ContentSyncInfo>()
        val localDraftHelper = LocalDraftHelper(contentId)
        val restoreDraft = localDraftHelper.loadLocalCache(contentId)
        if (restoreDraft != null && !TextUtils.isEmpty(restoreDraft.data)) {
            restoreDraft.contentId = contentId
            val nextDraftId = localDraftHelper.createLocalDraftId(contentId)
            // The restored draft's id is derived from the next local id: if createLocalDraftId
            // returns 10, the id becomes 8.
            restoreDraft.id = nextDraftId - 2
            // The restored draft joins localDraftList only through this callback, which posts the
            // add to the main thread.
            draftSyncer.restoreDraft(restoreDraft.id, contentId, localDraftHelper) { contentId ->
                WorkerHelper.runOnMainThread {
                    localDraftList.add(restoreDraft)
                }
            }

        }

        // restore remoteContentItem to local
        val draftIdList = LocalDraftHelper.loadDraftIdCache(contentId)
        draftIdList?.data?.let { list ->
            list.forEach { draftId ->
                val contentSyncInfo = localDraftHelper.loadLocalCache(draftId)
                if (contentSyncInfo != null) {
                    // An id of 0 gets a fresh local id, and the draft takes whatever id the
                    // syncer's callback supplies; any other cached id is kept as is.
                    if (draftId == 0) {
                        val nextDraftId = localDraftHelper.createLocalDraftId(contentSyncInfo.contentId)
                        draftSyncer.restoreDraft(
                            nextDraftId,
                            draftId,
                            localDraftHelper
                        ) { backup ->
                            WorkerHelper.runOnMainThread {
                                contentSyncInfo.id = backup
                                localDraftList.add(contentSyncInfo);
                            }
                        }
                    } else {
                        contentSyncInfo.id = draftId
                        localDraftList.add(contentSyncInfo);
                    }
                }
            }
        }

        // The cached id list serialized as JSON, or null when no id list is cached.
        val errorMessage =
            draftIdList?.data?.let { nonNullDraftIdList ->
                JSON.toJSONString(nonNullDraftIdList)
            }

        val event = Bundle().apply {
            putInt("content_id", contentId)
            putInt("episode_id", -1)
            putString("description", "LocalDraftList")
            putNonEmptyString("message", errorMessage)
        }
        // Broadcast so the event bundle carries the content id and the id list.
        EventReporter.EventBuilder("DraftQuality")
            .apply { broadcast = true }.buildBundle(event)


        // Main.immediate runs this block at once if already on the main thread, and brings the
        // code after the suspension back to the main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // restore remoteDraftItems
            val repository = draftRepository
            // Suspends until the remote load (loadALlDrafts) resumes it; its result is then posted
            // to draftList.
            val remoteResultList = suspendCancellableCoroutine<List<ContentSyncInfo?>> { callback ->
                // Runs in the background. A failure is caught by LaunchSafeJob (no hook is set), and
                // then no list is posted.
                // GlobalScope keeps the load running outside viewModelScope, so clearing this
                // ViewModel does not cancel it.
                GlobalScope.launch(Dispatchers.IO) {
                    LaunchSafeJob(this, { callback.safeResume(repository.loadALlDrafts(localDraftList, contentId)) }, HookHolder<Unit>())
                }
            }
            // setValue is allowed here because this coroutine resumes on the main dispatcher.
            draftList.setValue(remoteResultList)
        }

    }
}
