/*
 * Tracks the draft id for one origin content item and routes draft cleanup through a single
 * LocalDraftHelper. The server draftId wins when nonzero; otherwise a local backup id is created
 * and reused once it is below zero. Deleting a draft reports an event and removes the local cache.
 * For versions 2 and 4 it then posts a delete request and suspends until a listener resumes it.
 * Other versions get null at once.
 */
package app.contribution4

import android.os.Bundle
import app.bundle.BundleUtils
import app.callbacks3.BaseResponse
import app.comic.model.ContentStatResponse
import app.diagnostics2.DebugLog
import app.diagnostics2.launchSafely
import app.diagnostics2.safeResume
import app.draft.LocalDraftHelper
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter

class DraftRepository(var originId: Int,
                      private var draftId: Int = 0,
                      var backupDraftId: Int = 0 /* 本地备份 id*/) {
    internal val draftLocalStore: LocalDraftDataSource = LocalDraftDataSource(originId)
    val apiClient: FictionEpisodeInfoApi = FictionEpisodeInfoApi()
    var localDraftCache =
        LocalDraftHelper(originId)

    /** Debug log of the draft id bookkeeping; the text is built only when logging is on. */
    private fun logger(message: () -> String) = DebugLog.d("DraftRepository", message)


    /**
     * Checks run in order. A nonzero draftId is returned as is, and a negative backupDraftId
     * counts as already created. Otherwise a new local id is requested and stored. Example:
     * draftId 0 and backupDraftId -3 return -3 without touching the cache.
     */
    suspend fun createDraftId() : Int{
        if(draftId != 0){
            logger { "draftId is $draftId" }
            return draftId
        }
        if(backupDraftId < 0){
            logger { "backupDraftId has created : $backupDraftId, draftId is $draftId" }
            return backupDraftId
        }
        backupDraftId = localDraftCache.createLocalDraftId(originId)
        logger { "backupDraftId is $backupDraftId, draftId is $draftId" }
        return backupDraftId
    }

    /*
     只有v2和v4的draft删除由服务器回调。其他版本通过本地缓存
    * */
    suspend fun deleteDraft (
        version : Int /*草稿版本*/,
        id: Int,  /*小说或漫画ID*/
        contentDraftId : Int /*草稿ID*/): BaseResponse? {
        val description = "DraftRepository.$version" /*记录调用的逻辑类*/
        // Reports a DeleteDraft event with the content and draft ids before anything is removed.
        SafeExecutor.executeSafely("DraftDeleteReporter"){
            val bundle = Bundle()
            bundle.putInt("content_id", id) /*小说或漫画ID*/
            bundle.putInt("episode_id", contentDraftId) /*草稿ID*/
            BundleUtils.putString(bundle, "description", description)
            val event = EventReporter.Event("DeleteDraft")
            event.immediate = true
            event.report(bundle)
        }

        // The local copy is removed for every version, before and regardless of the server call.
        localDraftCache.deleteLocalCache(contentDraftId)/* 通用移除本地草稿*/
        return suspendCancellableCoroutine<BaseResponse?> {
            // Only versions 2 and 4 have a server endpoint. Version 4 also sends the content id.
            val request: RequestBuilder<BaseResponse>? = when(version){
                2 -> {
                    val builder = RequestBuilder.Options()
                    builder.withParam("id", contentDraftId)
                    builder.withParam("is_draft", 1)
                    builder.cacheTimeout = -1L
                    builder.execute("POST", "/api/contribution/deleteFictionEpisode", BaseResponse::class.java)
                }
                4 -> {
                    val builder = RequestBuilder.Options()
                    builder.withParam("id", contentDraftId)
                    builder.withParam("content_id", id)
                    builder.withParam("is_draft", 1)
                    builder.cacheTimeout = -1L
                    builder.execute("POST", "/api/contributionDialogues/deleteEpisode", BaseResponse::class.java)
                }
                else -> null
            }
            // The success listener resumes with the response and the response listener resumes
            // with null. A null request resumes with null immediately.
            if (request != null) {
                request.successListener = RequestBuilder.ItemListener<BaseResponse> { result -> it.safeResume(result) }
                request.responseListener = ApiRequests.ResponseListener<BaseResponse> { _, _, _ -> it.safeResume(null) }
            } else {
                it.safeResume(null)
            }
        }
    }

    // 删除旧草稿版本本地草稿缓存
    // todo 避免删除新创建的草稿
    suspend fun deleteOldVersionLocalCache(newId : Int){
        // Skips deletion only when newId is positive and differs from originId. Example: originId
        // 5 and newId 8 return early, while newId 5 or -2 deletes.
        if(originId != newId && newId > 0 ) return // 不是同一个草稿，则不进行旧草稿清除
        localDraftCache.deleteLocalCache(newId, "删除旧草稿")
    }

    /*
    * 保存成功后，清除原始本地缓存
    * */
    fun deleteOriginLocalCacheAfterSavedForJava(updateResult:ContentStatResponse?){
        // createDraftId suspends, so this non-suspend entry point launches it on GlobalScope. The
        // call returns before the cleanup finishes.
        GlobalScope.launchSafely {
            val draftId = createDraftId()
            localDraftCache.deleteOriginLocalCacheAfterSaved(updateResult, draftId)
        }
    }

    /*
    * 更新本地草稿数据
    * */
    suspend fun updateLocalDraft(draftId : Int, json : String?, callback : (Boolean) -> Unit){
        // The callback receives the Boolean result that LocalDraftHelper passes to it.
        localDraftCache.saveLocalCache(draftId, json, callback)
    }
}
