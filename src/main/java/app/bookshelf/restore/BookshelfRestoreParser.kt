/*
 * Restores reading history when an in-app URI with host "bookshelf-restore" arrives and its
 * _language parameter matches the current app language. resolve claims the URI, and handle posts a
 * starter to the main thread, choosing it by the fav flag and passing it the URI and this parser.
 * There are two restore paths: restoreHistoryByIds fetches content info for an explicit id list,
 * and restoreHistoryBySync pages through the remote read-history endpoint. Both skip content ids
 * already present in HistoryRepository's current contents, write through HistoryDao, report the
 * outcome with notifySuccess or notifyFailure toasts and refresh the repository.
 */
package app.bookshelf.restore

import android.content.Context
import android.net.Uri
import app.diagnostics2.DebugLog
import app.content5.HistoryCallback
import app.content5.HistoryDao
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel
import app.diagnostics2.suspendFromCallBack
import app.fiction.model.SearchResponse
import app.nav.UrlHandler
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.SuspendHttpClient.ContinuationCallback
import app.util2.LanguageManager
import app.util2.SafeExecutor
import com.toon.novel.ease.R
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.base.db.HistoryPageResult
import kotlin.coroutines.suspendCoroutine

class BookshelfRestoreParser : UrlHandler<Uri>() {
    override fun resolve(context: Context?, uri: Uri?): Uri? {
        // Both conditions must hold. A null uri fails the safe-call host check, and a link whose
        // _language differs from the current language returns null, so that link is not claimed.
        if (uri?.host == "bookshelf-restore" &&
            uri.getQueryParameter("_language") == LanguageManager.getCurrentLanguage()
        ) {
            return uri
        } else {
            return null
        }
    }

    override fun handle(context: Context?, result: Uri) {
        val uri = result
        // A missing fav parameter defaults to false, so history restore is the default path. Only
        // an explicit truthy value selects the favourites starter.
        if (uri.getBooleanQueryParameter("fav", false)) {
            WorkerHelper.runOrPostOnMain(FavRestoreStarter(uri, this))
        } else {
            WorkerHelper.runOrPostOnMain(HistoryRestoreStarter(uri, this))
        }
    }

    /**
     * The ids are sent comma-joined in the form field "ids", so [12, 34] becomes "12,34". The
     * result is the response's data list, or null when no response object comes back.
     */
    suspend fun loadContents(ids: List<Int>): List<SearchResponse.SearchResultItem>? {
        val params =
            mapOf("ids" to ids.joinToString(",") { it.toString() },)
        return suspendFromCallBack<SearchResponse> {
            ApiRequests.postForm(
                "/api/content/info",
                null,
                params,
                it,
                SearchResponse::class.java
            )
        }?.data
    }

    /**
     * Ids arrive dash-separated, e.g. "12-34" becomes [12, 34]; a non-numeric or empty piece
     * reports failure.
     */
    suspend fun restoreHistoryByIds(idsStr: String) {
        val ids = idsStr.split("-")
            .ifEmpty { null }
            ?.map { it.toIntOrNull() ?: return notifyFailure() } ?: run {
            notifyFailure()
            return
        }
        // This is a snapshot of the content ids the repository holds now. If its value is null,
        // nothing is filtered out. For example, ids [12, 34] with 34 stored locally gives
        // restoreIds [12].
        val recordIds =
            HistoryRepository.instance.contents.value?.map { it.contentId }
        val restoreIds = recordIds?.let { exists ->
            ids.filter { !exists.contains(it) }
        } ?: ids

        // When every id is already stored locally, success is reported and the method returns
        // before the refresh at the end.
        if (restoreIds.isEmpty()) {
            notifySuccess()
            return
        } else {
            DebugLog.d("RestoreHistoryByIds") { "restore $restoreIds" }
            val result = loadContents(restoreIds)
            if (result.isNullOrEmpty()) {
                notifyFailure()
            } else {
                // Each returned item is recorded with its title in both title arguments, its
                // openEpisodesCount in two arguments and the constant 0/1 values shown.
                for (searchResultItem in result) {
                    HistoryDao.recordRead(
                        AppHelper.getApplication(),
                        searchResultItem.id,
                        searchResultItem.type,
                        searchResultItem.title,
                        searchResultItem.imageUrl,
                        0,
                        searchResultItem.title,
                        0,
                        1,
                        searchResultItem.openEpisodesCount,
                        1,
                        searchResultItem.openEpisodesCount,
                        false
                    )
                }
                notifySuccess()
            }
        }

        // The refresh runs after both the failure and the success branches, but not after the
        // early return for nothing-to-restore.
        HistoryRepository.instance.refresh()
    }

    suspend fun restoreHistoryBySync(uri: Uri) {
        // The caller must already be on a worker thread, and this call checks it before any
        // network work.
        WorkerHelper.requireWorkerThread()

        // 读取参数
        val logTag = "RestoreHistoryBySync"
        // If the parameter is absent, the block yields null and the default of 100 per page
        // applies. The page count falls back to 1 the same way.
        val limit = SafeExecutor.tryGet(logTag) {
            uri.getQueryParameter("limit")?.toInt()
        } ?: 100
        val page = SafeExecutor.tryGet(logTag) {
            uri.getQueryParameter("page")?.toInt()
        } ?: 1

        var pageToken: String? = null
        var total = 0
        var pageNum = 0
        // The same map is reused for every request, and next_page_token is overwritten on each
        // later page.
        val params = mutableMapOf("limit" to limit.toString(), "restore" to "1")

        try {
            // 最多分页访问 page 次（默认 1）
            while (pageNum < page) {
                // From the second request on, a null or empty token from the previous page stops
                // paging.
                if (pageNum > 0 && pageToken.isNullOrEmpty()) {
                    DebugLog.d(logTag) { "pageToken is empty <- $pageNum" }
                    break
                }

                pageNum++
                if (null != pageToken) {
                    params["next_page_token"] = pageToken!!
                }

                // The request runs on the IO dispatcher and is resumed through the continuation.
                // Anything thrown while waiting is caught below and reported as failure.
                val res = withContext(Dispatchers.IO) {
                    suspendCoroutine<HistoryPageResult> { continuation ->
                        ApiRequests.getJson(
                            "/api/v2/renvitec-api/contentReadHistory/getHistories",
                            params,
                            ContinuationCallback(continuation, HistoryPageResult::class.java),
                            HistoryPageResult::class.java
                        )
                    }
                }

                val historyList = res.data
                // An empty page ends the loop. Records counted on earlier pages still decide the
                // final outcome.
                if (historyList.isEmpty()) {
                    DebugLog.d(logTag) { "error: empty result <- $pageNum" }
                    break
                }

                pageToken = res.nextPageToken
                // total counts every returned record, including deleted ones and local duplicates.
                // So a page made only of such records still leads to success at the end.
                total += historyList.size

                // Only records with status 0 are restored. Records with any other status are
                // counted but dropped here.
                var notDeleteList = historyList.filter {
                    it.status == 0
                }
                if (notDeleteList.isEmpty()) {
                    DebugLog.d(logTag) { "notDeleteList is empty <- $pageNum" }
                } else {
                    // 去除本地已存在的记录
                    val recordIds =
                        HistoryRepository.instance.contents.value?.map { it.contentId }
                    notDeleteList = recordIds?.let { exists ->
                        notDeleteList.filter { !exists.contains(it.contentId) }
                    } ?: notDeleteList

                    if (notDeleteList.isNotEmpty()) {
                        DebugLog.d(logTag) { "new list(${notDeleteList.size}): ${notDeleteList.map { it.contentId }} <- $pageNum" }

                        // One timestamp is shared by every model built from this page.
                        val now = System.currentTimeMillis()
                        val contents = mutableListOf<ReadHistoryModel>()
                        for (item in notDeleteList) {
                            val model = ReadHistoryModel(
                                item.contentId,
                                item.contentType,
                                item.lastReadEpisodeId,
                                item.lastReadEpisodeWeight,
                                item.maxReadEpisodeId,
                                item.maxReadEpisodeWeight,
                                item.readPercentage,
                                item.readEpisodeCount,
                                item.updatedAt,
                                item.firstReadTime,
                                item.lastReadTime,
                                item.readWeightStr,
                                item.lastReadEpisodeTitle,
                                item.status,
                                item.totalEpisodeCount,
                                item.episodeCount,
                                item.flags == 1,
                                item.readWeight,
                                item.weightCount,
                                contentSource = item.extraFlags
                            ).apply {
                                this.timestamp = now
                                // Now is in milliseconds, while lastReadTime is clamped against it
                                // in seconds, so it never lies in the future.
                                this.lastReadTime = minOf(this.lastReadTime, now / 1000)
                            }
                            contents.add(model)
                        }

                        val counts = contents.size
                        // Zero open counts are updated before remote content is loaded. After both
                        // calls, only models with status >= 0 and a non-empty content title are
                        // handed to the callback.
                        HistoryDao.updateZeroOpenCount(contents)
                        HistoryDao.loadContentFromRemote(contents)
                        val infos = contents.filter {
                            it.status >= 0 && (it.contentModel?.title?.isNotEmpty() == true)
                        }

                        // A HistoryCallback is posted to the main thread once for each page that
                        // produced new records.
                        WorkerHelper.runOrPostOnMain(HistoryCallback(infos))

                        // hasMore is checked only on pages that produced new records. Pages with
                        // nothing new continue to the next iteration, limited by the page count
                        // and the token.
                        if (!res.hasMore) {
                            DebugLog.d(logTag) { "no more: $pageNum" }
                            break
                        }
                    } else {
                        DebugLog.d(logTag) { "success: no new result <- $pageNum" }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable reports failure and returns without a refresh. Records from earlier
            // pages have already been passed to HistoryDao.
            DebugLog.d(logTag) { "error $e <- $pageNum" }
            notifyFailure()
            return
        }

        // For example, with page=2, a first page of 5 local duplicates and an empty second page,
        // total is 5 and success is shown.
        if (total > 0) {
            notifySuccess()
            HistoryRepository.instance.refresh()
        } else {
            notifyFailure()
        }
    }

    /**
     * The toast is posted to the main thread, so this can be called from the worker-thread restore
     * paths.
     */
    fun notifySuccess() {
        WorkerHelper.runOnMainThread {
            ToastCompat.showShortRes(R.string.bg5)
        }
    }

    /**
     * Like notifySuccess, this posts to the main thread. It can be used as a Unit return value, as
     * restoreHistoryByIds does inside its id parsing.
     */
    fun notifyFailure() {
        WorkerHelper.runOnMainThread {
            ToastCompat.showShortRes(R.string.a5f)
        }
    }

}
