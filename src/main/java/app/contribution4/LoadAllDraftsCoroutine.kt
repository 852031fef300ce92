/*
 * Builds the full draft list by asking the server for this content's drafts while also checking
 * which local draft ids are still drafts. Both requests run in parallel inside a GlobalScope
 * coroutine. The caller stays suspended until the list is resumed. Local entries the check marks
 * as non-drafts are dropped and queued for local deletion. Then remote drafts not already present
 * are appended.
 */
package app.contribution4

import android.text.TextUtils
import api.writing.ContentSyncInfo
import api.writing.EpisodeList
import app.episode.edit.ArticleListResponse
import app.net.request.RequestBuilder
import app.diagnostics2.safeResume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 全部草稿列表
 *
 *  1. 加载远端草稿列表, 同时校验本地草稿的id是否已经不是草稿
 *  2. 去除本地列表中已经不是草稿的部分, 再补上本地列表中没有的远端草稿
 *  3. 删除本地的非草稿数据
 *
 */
suspend fun DraftRepository.loadALlDrafts(localList: List<ContentSyncInfo>, contentId: Int): List<ContentSyncInfo> = suspendCancellableCoroutine {
    GlobalScope.launch {
        /* 需要校验的本地草稿id, 用逗号拼接 */
        val episodes = StringBuilder()
        // Ids of zero or below and the current contentId are skipped, so ids 5, 0, 7 with
        // contentId 7 give "5".
        episodes.append(TextUtils.join(",", localList.filter { it.id > 0 && it.id != contentId }.map { it.id }))

        val remoteDrafts = async {
            suspendCancellableCoroutine<EpisodeList?> { cont ->
                RequestBuilder.Options().apply {
                    withParam("content_id", contentId)
                    withParam("scope", "only_draft")
                }.execute("GET", "/api/contribution/myFictionEpisodes",
                    EpisodeList::class.java).apply {
                    successListener = UserModelCallback(cont)
                    responseListener = UserErrorCallback(cont)
                }
            }
        }
        val checkedEpisodes = async {
            suspendCancellableCoroutine<ArticleListResponse?> { cont ->
                RequestBuilder.Options().apply {
                    withParam("ids", episodes.toString())
                }.execute("GET", "/api/contribution/checkFictionEpisodes", ArticleListResponse::class.java)
                    .apply {
                        successListener = DraftModelCallback(cont)
                        responseListener = DraftErrorCallback(cont)
                    }
            }
        }
        val remote = remoteDrafts.await()
        // A null response or null data leaves an empty remote list.
        val remoteDraftList = remote?.data?.map {
            ContentSyncInfo().apply {
                id = it.id
                title = it.title
                // updateTime is multiplied by 1000, so 1700 becomes 1700000.
                timestamp = it.updateTime * 1000
                charCount = it.charCount
                is_foreword = it.is_foreword
                // this is needed because inside apply a bare contentId would mean the new object's
                // own property, not the parameter.
                this.contentId = contentId
            }
        } ?: mutableListOf()

        val deletePendingList = mutableListOf<Int>()
        localList.forEach {
            // Awaiting inside the loop suspends only once, and later calls return the finished
            // result. An id missing from the check response is kept.
            checkedEpisodes.await()?.data?.forEach { article ->
                if (it.id == article.id) {
                    if (article.isDraft == 0) {
                        deletePendingList.add(it.id)
                    }
                }
            }
        }
        val myDraftList = localList.filter { it.id !in deletePendingList }.toMutableList()
        // Remote entries already equal, by ContentSyncInfo equality, to a kept local entry are not
        // added twice.
        myDraftList.addAll(remoteDraftList.minus(myDraftList.toSet()))

        /* 批量删除本地的非草稿 */
        async {
            // Deletion is started but not awaited, so the list below can be returned before it
            // finishes.
            draftLocalStore.deleteDrafts(deletePendingList)
        }
        it.safeResume(myDraftList)
    }
}
