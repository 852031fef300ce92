/*
 * Loads one draft's local and remote data in parallel, then attaches the remote result to the
 * local bundle before resuming the caller.
 */
package app.contribution4

import app.diagnostics2.safeResume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 载入草稿数据
 *
 * 同时加载本地和远端数据, 远端数据放入本地数据的 remoteModel
 */
suspend fun DraftRepository.loadContentDraft(draftKey: Int): DraftBundle = suspendCancellableCoroutine {
    GlobalScope.launch {
        val mergedData = async { draftLocalStore.loadLocalDraft(draftKey) }
        val remoteData = async { apiClient.fetchEpisodeInfo(draftKey) }
        // Both loads finish before resuming, so the returned bundle always carries remoteModel.
        val model = mergedData.await().also {
            it.remoteModel = remoteData.await()
        }
        it.safeResume(model)
    }
}
