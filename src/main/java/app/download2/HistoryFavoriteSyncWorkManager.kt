/*
 * Refreshes bookshelf reading progress by sending locally known open-episode counts for history
 * and favorite entries to the server in batches, then writing the returned counts back into the
 * favorite store, the history table and the content table. loadFavoriteAndHistoryUpdateInfo drives
 * a pass: it claims a per-language running flag, checks the throttle in SyncState, builds
 * UpdateRequestBody lists, posts them one batch at a time, and handles each response inside the
 * callback. The companion fields historyUpdates and favoriteUpdates hold the zero-count entries
 * captured before the requests, so reportZeroOpenCount can compare each batch's response against
 * them. When a pass completes, the throttle key is saved and onUpdateCompleted refreshes both
 * repositories.
 */
package app.download2

import android.content.Context
import app.content5.FavoriteItem
import app.content5.FavoriteRepository
import app.content5.HistoryDao
import app.content5.HistoryRepository
import app.content5.HistorySync
import app.core2.UserManager
import app.diagnostics2.SafeResumeAction
import app.fiction.model.SearchResponse
import app.fiction.model.SearchResponse.SearchResultItem
import handler.WorkerHelper
import app.timing.StepTimer
import app.util2.ApiRequests
import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.DurationSpCache
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.db.room.MTDataBase
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HistoryFavoriteSyncWorkManager {

    /**
     * Holds the configured interval, the throttle built from it and the per-language running
     * flags; the companion creates a single shared instance on first access.
     */
    class SyncState {
        /**
         * Read once per SyncState instance, with 120 as the default when the config key is absent.
         */
        val syncIntervalLazy = lazy {
            ConfigUtil.getIntOrDefault(AppContext.getApplication(), "bookshelf.sync_interval", 120)
        }
        val throttleLazy = lazy {
            // The interval is multiplied by 60 before it reaches DurationSpCache, so the default
            // 120 becomes 7200; a zero or negative interval yields null, which turns the throttle
            // check off.
            if (syncIntervalLazy.value > 0) DurationSpCache(syncIntervalLazy.value * 60L) else null
        }
        /**
         * Keyed by the current language, so each language claims its own flag through
         * computeIfAbsent and getAndSet.
         */
        val syncRunning = ConcurrentHashMap<String, AtomicBoolean>()

        /**
         * Appending the language keeps a separate throttle window per language, so a finished pass
         * in one language does not block a pass in another.
         */
        fun completeActionKey(): String {
            return "BookShelfSyncComplete" + LanguageManager.getCurrentLanguage()
        }
    }

    /**
     * One content id paired with the open-episode count the client last knew; each one becomes an
     * id-string-to-count entry in the request map.
     */
    data class UpdateRequestBody(
        val contentId: Int,
        val openCount: Int
    )

    companion object {
        /**
         * Registers the companion object itself, so onReceive starts getting SwitchState events
         * once the companion is first initialized.
         */
        init {
            EventBus.getDefault().register(this)
        }

        @Subscribe
        fun onReceive(event: SwitchState) {
            if (event.visible) {
                // The user check runs inside the posted block; a user id of 0 never triggers the
                // sync.
                WorkerHelper.postSuspend {
                    // re-sync only when the logged-in user differs from the one of the last history update
                    if (UserManager.getUserId() != 0L &&
                        PrefsUtil.getLong("history_last_update_user_id") != UserManager.getUserId()
                    ) {
                        HistorySync.syncWithServer(true)
                    }
                }
            }
        }

        /**
         * Set on each pass to the history entries with a count of zero or less, or null when there
         * are none; read later from the response callbacks.
         */
        @JvmField
        var historyUpdates: List<UpdateRequestBody>? =
            null
        /**
         * Same as historyUpdates, but for favorite entries, and likewise null when no favorite has
         * a count of zero or less.
         */
        @JvmField
        var favoriteUpdates: List<UpdateRequestBody>? =
            null

        /**
         * Keeps only entries whose openCount is zero or negative, logs their ids, and returns null
         * instead of an empty list; for example, counts 3, 0 and -1 keep the last two.
         */
        fun filterZeroOpenCount(
            list: List<UpdateRequestBody>,
            desc: String
        ): List<UpdateRequestBody>? {
            val filtered = list.filter { it.openCount <= 0 }
            if (filtered.isNotEmpty()) {
                app.diagnostics2.DebugLog.d(
                    "HistoryFavoriteSyncWorkManager"
                ) {
                    "filterZeroOpenCount " + desc + " -> " + filtered.map { it.contentId }
                }
                return filtered
            }
            return null
        }

        val state: SyncState by lazy {
            SyncState()
        }

        /**
         * Every request suspends until its callback resumes the continuation, so batches are sent
         * strictly one after another on the worker thread.
         */
        suspend fun loadFavoriteAndHistoryUpdateInfo() {
            // only the first call per language runs the sync
            state.syncRunning.computeIfAbsent(
                LanguageManager.getCurrentLanguage()
            ) { _ -> AtomicBoolean(false) }
                .getAndSet(true).also { updated ->
                    if (updated) {
                        { -> "updated" }
                        // A flag that was already true means a pass has claimed this language, so
                        // this call exits without doing anything.
                        return
                    }
                }

            WorkerHelper.requireWorkerThread()

            // A non-null value means a completion mark saved by an earlier finished pass is still
            // inside the throttle window, so the pass stops here.
            state.throttleLazy.value?.takeIf { it.getValue(state.completeActionKey(), true) != null }.also { throttle ->
                if (throttle != null) {
                    { -> "can't sync now" }
                    return
                }
            }
            // The favorite and history server syncs are started before the counts are gathered;
            // the history sync is posted and is not awaited.
            FavoriteItem.scheduleSync(AppContext.getApplication(), true)
            WorkerHelper.postSuspend { HistorySync.syncWithServer(true) }
            val stepTimer = StepTimer("HistoryFavoriteSyncWorkManager").also { it.start() }
            // Limits how many history entries are sent; a zero or negative value means no limit.
            val maxHistoryUpdateCount =
                ConfigUtil.getIntOrDefault(
                    AppContext.getApplication(),
                    "bookshelf.max_history_update_count",
                    1024
                )
            var contentList = HistoryDao.getHistoryList(false)
                .map { historyItem ->
                    val lastReadCount = when {
                        // Prefers the entry's own count, then the content model's count, then 0,
                        // so an entry with neither ends up in historyUpdates.
                        historyItem.openCount > 0 -> historyItem.openCount
                        else -> historyItem.contentModel?.openEpisodesCount ?: 0
                    }
                    UpdateRequestBody(historyItem.contentId, lastReadCount)
                }
            if (maxHistoryUpdateCount > 0) {
                // Keeps the first entries in the order getHistoryList returns them.
                contentList = contentList.take(maxHistoryUpdateCount)
            }
            // Runs after the cap, so dropped history entries are never treated as zero-count
            // entries.
            historyUpdates = filterZeroOpenCount(contentList, "history")
            val favoriteContent = FavoriteItem.listAll(AppContext.getContext())
                .map { favItem -> UpdateRequestBody(favItem.contentId, favItem.contentInfo?.openEpisodesCount ?: 0) }
            favoriteUpdates = filterZeroOpenCount(favoriteContent, "fav")
            // History entries come first, and favorites whose id is already among them are
            // skipped; for example, history [1,2] and favorites [2,3] give [1,2,3], using the
            // history count for 2.
            val contentIds = ArrayList(contentList)
            contentIds.addAll(favoriteContent.filter { request ->
                contentList.none { content ->
                    content.contentId == request.contentId
                }
            })
            stepTimer.recordStep("contentList")
            // With nothing to send, the repositories are still refreshed, but no throttle mark is
            // saved.
            if (contentIds.isEmpty()) {
                onUpdateCompleted()
                stepTimer.stop()
                return
            }
            // Holds the entries not yet sent and shrinks after each batch.
            var contentIdsCopy: List<UpdateRequestBody> = contentIds
            val context: Context = AppContext.getContext()
            val maxBatchRequestCount = ConfigUtil.getIntOrDefault(
                context,
                "bookshelf.max_batch_request_count",
                200
            )
            var finished = false
            var index = 0
            while (!finished) {
                // send at most maxBatchRequestCount items per request
                if (maxBatchRequestCount > 0 && contentIdsCopy.size > maxBatchRequestCount) {
                    val subList =
                        contentIdsCopy.subList(0, maxBatchRequestCount)
                    contentIdsCopy = contentIdsCopy.drop(maxBatchRequestCount)
                    contentList = subList
                } else {
                    contentList = contentIdsCopy
                    finished = true
                }
                // Uses the id string as the key, so a duplicated id keeps only its last count.
                val requestData = contentList.associate { item -> item.contentId.toString() to item.openCount }

                // The loop waits here for the callback; a failed batch still resumes, so the loop
                // moves on to the next one.
                suspendCancellableCoroutine<Unit> { c2 ->
                    ApiRequests.postCompressedJson("/api/content/getContentUpdateInfo",
                        JSON.toJSONString(requestData), null, object : ApiRequests.JsonResponseListener {
                            override fun onJsonResponse(
                                json: JSONObject?,
                                statusCode: Int,
                                response: MutableMap<String?, MutableList<String?>?>?
                            ) {
                                // A null or unsuccessful response leaves every store unchanged for
                                // this batch.
                                if (json != null && ApiRequests.isSuccess(json)) {
                                    val entries = JSON.toJavaObject(
                                        json,
                                        SearchResponse::class.java
                                    ).data
                                    if (!entries.isNullOrEmpty()) {
                                        // Ids the server reports with zero episodes are removed
                                        // from both favorites and history, and are reported
                                        // together in one event.
                                        val zeroOpenCountList = entries
                                            .filter { item -> item.openEpisodesCount == 0 }
                                            .map { bookshelf -> bookshelf.id }
                                        if (zeroOpenCountList.isNotEmpty()) {
                                            FavoriteItem.removeFavorites(
                                                context,
                                                zeroOpenCountList
                                            )
                                            HistoryDao.removeHistory(zeroOpenCountList)
                                            val builder = EventReporter.EventBuilder("BookshelfZeroOpenCount")
                                            builder.put("message", zeroOpenCountList.toString())
                                            builder.broadcast = true
                                            builder.build()
                                        }
                                        // Only positive counts update the stores; a negative count
                                        // is neither removed nor updated.
                                        val positiveOpenCountList = entries
                                            .filter { item -> item.openEpisodesCount > 0 }
                                        if (positiveOpenCountList.isNotEmpty()) {
                                            FavoriteItem.updateAll(
                                                context,
                                                positiveOpenCountList
                                            )
                                            val updatedIds = ArrayList<Int>()
                                            for (bookshelf in positiveOpenCountList) {
                                                val favoriteItem = FavoriteItem.findCached(
                                                    AppContext.getApplication(),
                                                    bookshelf.id
                                                )
                                                // Adds the newly opened episodes to the favorite's
                                                // pending update count; for example, 2 pending,
                                                // stored 10 and server 13 give 2+3=5. It is 0 when
                                                // the favorite or its contentInfo is not cached.
                                                val favoriteCount =
                                                    favoriteItem?.let { favItem ->
                                                        favItem.contentInfo?.let { favContentInfo ->
                                                            val updatedCount =
                                                                favItem.updatedEpisodesCount
                                                            updatedCount + max(
                                                                0,
                                                                bookshelf.openEpisodesCount - favContentInfo.openEpisodesCount
                                                            )
                                                        }
                                                    } ?: 0
                                                // Falls back to the history row; for example, server
                                                // 13, history count 10 and updateEpisodeCount 1 give
                                                // 4, and a server count not above the stored one
                                                // gives 0.
                                                val updateCount = when {
                                                    favoriteCount > 0 -> favoriteCount
                                                    else -> MTDataBase.getInstance().getHistoryDao().getTask(bookshelf.id)?.let { bookshelfItem ->
                                                        if (bookshelf.openEpisodesCount > bookshelfItem.openCount)
                                                            bookshelf.openEpisodesCount - bookshelfItem.openCount + bookshelfItem.updateEpisodeCount
                                                        else
                                                            0
                                                    } ?: 0
                                                }
                                                // Progress is written only when there is at least
                                                // one new episode to mark.
                                                if (updateCount > 0) {
                                                    MTDataBase.getInstance().getHistoryDao().saveProgress(
                                                        bookshelf.id,
                                                        bookshelf.openEpisodesCount,
                                                        updateCount
                                                    )
                                                }
                                                val contentDao = MTDataBase.getInstance().getContentDao()
                                                val contentInfo = contentDao.getTask(bookshelf.id)
                                                // Content rows missing locally are not created, and
                                                // they count as not updated.
                                                val isUpdate = if (contentInfo == null) {
                                                    false
                                                } else {
                                                    contentInfo.title = bookshelf.title
                                                    contentInfo.authorName = bookshelf.author?.name
                                                    contentInfo.imageUrl = bookshelf.imageUrl
                                                    // The flag stays true once set; it turns on when the
                                                    // server count exceeds the stored count, before the
                                                    // stored count is overwritten.
                                                    contentInfo.isUpdate = contentInfo.isUpdate || contentInfo.openEpisodesCount < bookshelf.openEpisodesCount
                                                    contentInfo.openEpisodesCount = bookshelf.openEpisodesCount
                                                    contentDao.updateTasks(listOf(contentInfo))
                                                    contentInfo.isUpdate
                                                }
                                                if (isUpdate) {
                                                    updatedIds.add(bookshelf.id)
                                                }
                                            }
                                            // This compares against the zero-count entries of this
                                            // batch captured before the requests. Ids that the server did not
                                            // return with a positive count are reported, and may
                                            // be removed.
                                            this@Companion.reportZeroOpenCount(
                                                favoriteUpdates?.filter { requestData.containsKey(it.contentId.toString()) },
                                                positiveOpenCountList,
                                                "fav"
                                            ) { itemToRemove: List<Int> ->
                                                FavoriteItem.removeFavorites(
                                                    AppContext.getApplication(),
                                                    itemToRemove
                                                )
                                            }
                                            // Both calls keep only entries present in this batch's
                                            // requestData, so entries sent in other batches are
                                            // not reported as missing from this response.
                                            this@Companion.reportZeroOpenCount(
                                                historyUpdates?.filter { requestData.containsKey(it.contentId.toString()) },
                                                positiveOpenCountList,
                                                "history"
                                            ) { itemToRemove: List<Int> ->
                                                HistoryDao.removeHistory(
                                                    itemToRemove
                                                )
                                            }
                                        }
                                    }
                                }
                                // Resumes the suspended coroutine on every path of the callback,
                                // including failures, so the batch loop never stalls.
                                SafeExecutor.createRethrowRunner()
                                    .execute(
                                        "Continuation.safeResume",
                                        SafeResumeAction(c2, Unit)
                                    )
                            }

                        }, false)
                }
                // Each batch's time is recorded under its own index.
                stepTimer.recordStep("sync $index")
                index++
            }
            stepTimer.recordStep("all sync")
            stepTimer.stop()
            // Saved only after the loop ends, even when some batches failed, which starts a new
            // throttle window for this language.
            state.throttleLazy.value?.saveValue(state.completeActionKey(), "1", true)
            onUpdateCompleted()
        }

        /**
         * Called on both the empty path and the full path, so observers of the history and
         * favorite repositories reload their data.
         */
        suspend fun onUpdateCompleted() {
            { -> "onUpdateCompleted" }
            HistoryRepository.instance.refresh()
            FavoriteRepository.getInstance().refresh()
        }

        /**
         * Finds the zero-count entries whose ids are missing from the positive response list,
         * reports each one as its own event, and passes their ids to consumer only when the config
         * flag is nonzero; for example, updates [4,7] and positives [7,9] target [4].
         */
        fun reportZeroOpenCount(
            updates: List<UpdateRequestBody>?, item: List<SearchResultItem>,
            desc: String,
            consumer: (List<Int>) -> Unit
        ) {
            // A null list means no zero-count entries were captured for this kind.
            if (updates == null) return
            val targets = updates
                .filter { bookshelf ->
                    item.none { stream -> stream.id == bookshelf.contentId }
                }
            if (
                targets.isEmpty()
            ) {
                { -> "fetch valid info for zero open count item: " + desc + ", " + item.joinToString("-") { it.id.toString() } }
                return
            }
            for (target in targets) {
                val builder = EventReporter.EventBuilder("ZeroOpenCountContent")
                builder.put("content_id", target.contentId)
                builder.put("description", desc)
                builder.broadcast = true
                builder.build()
            }
            if (ConfigUtil.getInt(
                    AppContext.getApplication(),
                    "bookshelf.rm_zero_open_count"
                ) != 0
            ) {
                consumer(targets.map { it.contentId })
            }
        }
    }
}
