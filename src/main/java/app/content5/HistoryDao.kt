/*
 * Keeps per-content reading history in the MTDataBase database, pairing each history row with a
 * content row that holds title, cover, author and open-episode count. The record entry points post
 * their work through WorkerHelper.postOnMain, and recordReadAsync ends in saveHistory. saveHistory
 * merges the new position into the stored row, rewrites the compact list of read weights, updates
 * lastReadCache, writes the row and hands it to HistoryRepository. Readers use getHistory,
 * findHistory or getHistoryList. List callers can fill in missing open counts from stored content
 * rows (updateZeroOpenCount) or from the /api/content/info endpoint (loadContentFromRemote).
 */
package app.content5

import android.content.Context
import android.text.TextUtils
import app.diagnostics2.safeLaunch
import app.error.ArgsMessage
import app.error.ErrorLogger
import app.error.ErrorMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.db.room.MTDataBase
import app.fiction.model.EpisodeDetail
import app.fiction.model.SearchResponse
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.util2.LanguageSupport
import app.util2.PrefsUtil
import app.util2.StringUtils2
import app.util2.SuspendHttpClient
import java.util.Objects

object HistoryDao {

    /**
     * Read from config once, on first access; getHistoryList uses it as a row limit when it is
     * positive and returns every row otherwise.
     */
    val maxHistoryCount: Int by lazy {
        ConfigUtil.getInt(
            AppHelper.getApplication(),
            "bookshelf.max_history_count"
        )
    }
    lateinit var cachedDao: DatabaseHelper

    /**
     * One shared instance, created on first use and updated by every saveHistory call.
     */
    val lastReadCache: LastReadCache by lazy { LastReadCache() }

    /**
     * Forwards to recordReadAsync with an empty author name. position is passed as the offset and
     * isOpened as the open-episode count.
     */
    @JvmStatic
    fun recordRead(
        context: Context,
        contentId: Int,
        contentType: Int,
        contentTitle: String,
        contentImageUrl: String,
        episodeId: Int,
        episodeTitle: String,
        position: Int,
        weight: Int,
        totalCount: Int,
        readCount: Int,
        isOpened: Int,
        isFree: Boolean
    ) {
        recordReadAsync(
            context,
            contentId,
            contentType,
            contentTitle,
            contentImageUrl,
            episodeId,
            episodeTitle,
            position,
            weight,
            totalCount,
            readCount,
            "",
            isOpened,
            isFree
        )
    }

    /**
     * 记录阅读历史记录
     */
    @JvmStatic
    fun recordReadAsync(
        context: Context,
        contentId: Int,
        contentType: Int,
        contentTitle: String,
        contentImageUrl: String,
        episodeId: Int,
        episodeTitle: String,
        offset: Int,
        weight: Int,
        totalCount: Int,
        readCount: Int,
        cvName: String,
        openCount: Int,
        isFee: Boolean
    ) {
        // saveHistory runs inside the posted block, so the caller never sees its exceptions; they
        // are only logged. Dub type, source and next episode id are fixed at 0 and language at
        // null, so saveHistory derives the language itself.
        WorkerHelper.postOnMain {
            try {
                saveHistory(
                    context,
                    contentId,
                    contentType,
                    contentTitle,
                    contentImageUrl,
                    episodeId,
                    episodeTitle,
                    offset,
                    weight,
                    totalCount,
                    readCount,
                    cvName,
                    0,
                    openCount,
                    isFee,
                    0,
                    null,
                    0
                )
            } catch (e: Exception) {
                // The second argument is true here; the logged exception is not rethrown.
                ErrorLogger.logError(e, true, null)
            }
        }
    }

    /**
     * 记录剧集的阅读记录
     * @param readCount 已读数
     * @param openCount 已开放的集数
     */
    @JvmStatic
    fun recordEpisodeResult(
        context: Context,
        baseEpisodeResultModel: EpisodeDetail,
        readCount: Int,
        openCount: Int
    ) {
        // Content type is fixed at 5 and offset at 0. The episode duration, truncated to Int, is
        // stored as totalCount, and the user's nickname is stored as the author name.
        recordReadAsync(
            context,
            baseEpisodeResultModel.contentId,
            5,
            baseEpisodeResultModel.contentTitle,
            baseEpisodeResultModel.contentImageUrl,
            baseEpisodeResultModel.episodeId,
            baseEpisodeResultModel.episodeTitle,
            0,
            baseEpisodeResultModel.episodeWeight,
            baseEpisodeResultModel.data.duration.toInt(),
            readCount,
            baseEpisodeResultModel.user.nickname,
            openCount,
            baseEpisodeResultModel.isFee
        )
    }

    /**
     * Unlike recordReadAsync, this passes the dub flag, source, language and next episode id, all
     * wrapped in an InsertHistory posted through WorkerHelper.postOnMain. The last three have
     * defaults for Kotlin callers.
     */
    @JvmStatic
    fun recordReadDefaulted(
        context: Context,
        contentId: Int,
        contentType: Int,
        contentTitle: String,
        contentImageUrl: String,
        episodeId: Int,
        episodeTitle: String,
        position: Int,
        weight: Int,
        totalCount: Int,
        readCount: Int,
        isDub: Int,
        isOpened: Int,
        isFree: Boolean,
        contentSource: Int = 0,
        language: String? = null,
        nextEpisodeId: Int = 0
    ) {
        WorkerHelper.postOnMain(
            InsertHistory(
                context,
                contentId,
                contentType,
                contentTitle,
                contentImageUrl,
                episodeId,
                episodeTitle,
                position,
                weight,
                totalCount,
                readCount,
                isDub,
                isOpened,
                isFree,
                contentSource,
                language,
                nextEpisodeId
            )
        )
    }


    @JvmStatic
    fun deleteUpdatedMark(context: Context?, contentId: Int) {
        ArgsMessage(arrayOf<Any?>(context))
        // The lookup and both writes run on the IO dispatcher through safeLaunch, so the caller
        // returns before they finish.
        GlobalScope.safeLaunch(Dispatchers.IO) {
            val contentDao = MTDataBase.getInstance().getContentDao()
            val contentModel = contentDao.getTask(contentId)
            // If no content row exists for contentId, nothing is changed, including the history
            // progress.
            if (contentModel != null) {
                contentModel.isUpdate = false
                contentDao.updateTask(contentModel)
                MTDataBase.getInstance().getHistoryDao().saveProgress(
                    contentId, contentModel.openEpisodesCount, 0
                )
            }
        }
    }

    /**
     * Queries the database on the calling thread. It returns null when either the history row or
     * the content row is missing, and otherwise merges both into a new HistoryEntity.
     */
    @JvmStatic
    fun getHistory(contentId: Int): HistoryEntity? {
        val dataBase = MTDataBase.getInstance()
        val historyModel = dataBase.getHistoryDao().getTask(contentId) ?: return null
        val contentModel = dataBase.getContentDao().getTask(contentId) ?: return null
        val entity = HistoryEntity()
        entity.copyFrom(historyModel, contentModel)
        return entity
    }

    /**
     * The history of contentId as getHistory gives it, when it was read in [language] (in any
     * language when none is given); otherwise an empty history, with no episode read.
     */
    @JvmStatic
    fun findHistory(contentId: Int, language: String?): HistoryEntity {
        val storedLanguage = MTDataBase.getInstance().getHistoryDao().getTask(contentId)?.contentLanguage
        // Both languages must be non-empty and differ to force an empty result: stored "en" with
        // requested "fr" gives an empty history, while a null stored language falls through to
        // getHistory.
        if (!language.isNullOrEmpty() && !storedLanguage.isNullOrEmpty() && storedLanguage != language) {
            return HistoryEntity()
        }
        return getHistory(contentId) ?: HistoryEntity()
    }

    /**
     * With updateZeroIfNeed, rows whose open count is 0 are filled from stored content rows before
     * the list is returned, and the changed rows are saved.
     */
    @JvmStatic
    fun getHistoryList(updateZeroIfNeed: Boolean): List<ReadHistoryModel> {

        val list: List<ReadHistoryModel> =
            if (maxHistoryCount > 0) {
                MTDataBase.getInstance().getHistoryDao().getTasksByType(maxHistoryCount)
            } else {
                MTDataBase.getInstance().getHistoryDao().getAllTasks()
            }
        if (updateZeroIfNeed) {
            updateZeroOpenCount(list)
        }
        return list
    }

    @JvmStatic
    fun observeHistory(contentId: Int): Observable<HistoryEntity> {
        // What is emitted depends on ContentCompleteSource. Its work runs on the io scheduler, and
        // results reach subscribers on the Android main thread.
        val source = Observable.create(ContentCompleteSource(contentId))
        // 指定订阅与观察所用的调度器
        val subscribed = source.subscribeOn(Schedulers.io())
        return subscribed.observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun updateEndFlag(contentId: Int, isEnd: Boolean) {
        // Posted, not run inline. A missing content row makes this a no-op.
        WorkerHelper.postOnMain {
            val contentDao = MTDataBase.getInstance().getContentDao()
            val contentModel = contentDao.getTask(contentId)
            if (contentModel != null) {
                contentModel.isEnd = isEnd
                contentDao.updateTask(contentModel)
            }
        }
    }


    /**
     * 保存阅读记录
     */
    fun saveHistory(
        context: Context?, contentId: Int, contentType: Int, contentTitle: String,
        contentImageUrl: String, episodeId: Int, episodeTitle: String,
        position: Int, weight: Int, totalCount: Int,
        readCount: Int, authorName: String,
        dubType: Int, openCount: Int,
        isFree: Boolean,
        contentSource: Int,
        contentLanguage: String?,
        nextEpisodeId: Int
    ) {
        ArgsMessage(arrayOf<Any?>(context))
        val dao = MTDataBase.getInstance().getHistoryDao()
        val contentDao = MTDataBase.getInstance().getContentDao()
        val timestamp = System.currentTimeMillis()
        // A new row starts with the given id, type, episode and weight, and with lastReadTime in
        // seconds; all other fields are overwritten below either way.
        var readHistoryModel = dao.getTask(contentId)
        if (readHistoryModel == null) {
            readHistoryModel = ReadHistoryModel(
                contentId,
                contentType,
                episodeId,
                weight,
                lastReadTime = timestamp / 1000
            )
        }
        // Only dubType 1 counts as dubbed; any other value clears the flag.
        readHistoryModel.contentDub = dubType == 1
        // An open count of 0 (unknown) keeps whatever count is already stored.
        if (openCount > 0) {
            readHistoryModel.openCount = openCount
        }
        readHistoryModel.totalCount = totalCount
        readHistoryModel.position = position
        // Status is reset to 0 on every save.
        readHistoryModel.status = 0
        readHistoryModel.readCount = readCount
        readHistoryModel.isFee = isFree
        readHistoryModel.contentSource = contentSource
        readHistoryModel.nextEpisodeId = nextEpisodeId
        // A given language is stored as is. Otherwise "en" is stored when LanguageSupport accepts
        // the current LanguageManager language, and null when it does not.
        readHistoryModel.contentLanguage = if (StringUtils2.isNotEmpty(contentLanguage)) {
            contentLanguage
        } else {
            LanguageManager.getLanguage().let { lang ->
                if (LanguageSupport.isSupportedLanguage(lang)) {
                    "en"
                } else {
                    null
                }
            }

        }

        readHistoryModel.weight = weight
        // maxWeight only grows: a stored 7 with weight 4 stays 7, and with weight 9 becomes 9.
        readHistoryModel.maxWeight = readHistoryModel.maxWeight.let {
            if (weight >= it) {
                weight
            } else it
        }
        // maxEpisodeId follows the same rule, so it is the largest episode id ever saved, not the
        // latest one read.
        readHistoryModel.maxEpisodeId = readHistoryModel.maxEpisodeId.let {
            if (episodeId >= it) {
                episodeId
            } else it
        }
        readHistoryModel.episodeTitle = episodeTitle
        readHistoryModel.episodeId = episodeId
        // timestamp is in milliseconds; lastReadTime is the same instant in whole seconds.
        readHistoryModel.timestamp = System.currentTimeMillis()
        readHistoryModel.lastReadTime = readHistoryModel.timestamp / 1000
        // readWeightStr 形如 "1-3,5"，记录已读过的 weight
        val range = readHistoryModel.readWeightStr
            ?.split(",")
            ?.mapNotNull { str ->
                if (str.isEmpty()) {
                    return@mapNotNull null
                }
                // "1-3,5" expands to 1, 2, 3, 5. A token with a non-numeric part loses that part.
                // A token with more than two parts is dropped, and "3-1" yields an empty range.
                val ints = str.split("-").mapNotNull { it.toIntOrNull() }
                when (ints.size) {
                    1 -> listOf(ints[0])
                    2 -> (ints[0]..ints[1]).toList()
                    else -> null
                }
            }
            ?.flatten()
            ?.sorted()
        // A null readWeightStr counts as no weights read.
        val rangeSet = range?.toSet() ?: emptySet()
        val currentSet = rangeSet.toMutableSet().apply {
            add(weight)
        }
        // The count includes the current weight: "1-3,5" plus weight 4 gives 5.
        readHistoryModel.readEpisodeCount = currentSet.size

        // Because weight was just added, the set is never empty here, so the range-building branch
        // always runs.
        readHistoryModel.readWeightStr = if (currentSet.isEmpty()) {
            ""
        } else {
            val contiguousRanges = mutableListOf<MutableList<Int>>()
            // Sorted weights are grouped into runs of consecutive numbers: {1,2,3,5,7} becomes
            // "1-3,5,7", and after adding 4 to "1-3,5" the result is "1-5".
            currentSet.sorted().forEach {
                if (contiguousRanges.isNotEmpty() && contiguousRanges.last().last() == it - 1) {
                    contiguousRanges.last().add(it)
                } else {
                    contiguousRanges.add(mutableListOf(it))
                }
            }
            contiguousRanges.mapNotNull {
                if (it.size == 1) {
                    it[0].toString()
                } else if (it.size > 1) {
                    "${it.first()}-${it.last()}"
                } else {
                    null
                }
            }.joinToString(",")
        }
        // Once set, this flag stays true. It is set when the current weight equals maxWeight after
        // the update above.
        if (!readHistoryModel.isReadLatestEpisode) {
            readHistoryModel.isReadLatestEpisode = weight == readHistoryModel.maxWeight
        }
        // The cache is updated before the database write, so it reflects this content even if the
        // write throws.
        lastReadCache.updateLastRead(readHistoryModel)
        dao.updateTasks(listOf(readHistoryModel))
        // The content row is looked up or created only when an open count is known: the one given,
        // or the one stored when 0 (unknown) is given, as audio records give.
        if (readHistoryModel.openCount > 0) {
            // An existing content row is attached unchanged. Otherwise a new row is built from the
            // given title, type, image, open count and author, and saved.
            val contentModel = contentDao.getTask(contentId)
            if (contentModel != null) {
                readHistoryModel.contentModel = contentModel
            } else {
                val update = ContentModel(
                    contentId,
                    contentTitle,
                    contentType,
                    contentImageUrl,
                    readHistoryModel.openCount,
                    authorName
                )
                contentDao.updateTasks(listOf(update))
                readHistoryModel.contentModel = update
            }
        }
        // Called on every save, whether or not a content row was attached.
        HistoryRepository.instance.addItem(readHistoryModel)
    }

    /**
     * 批量删除阅读记录及对应的作品缓存
     */
    fun removeHistory(ids: List<Int>) {
        app.diagnostics2.DebugLog.d("HistoryDao") { "batchRemove:  [ids:$ids] " }
        var no: Int = 0

        // 每批最多 900 个 id
        while (no < ids.size) {
            // Ids are handled in slices of at most 900: 2000 ids give slices of 900, 900 and 200.
            val limit: Int = minOf(ids.size - no, 900)
            val chunk = ids.subList(no, no + limit)

            val dao = MTDataBase.getInstance()
            // History rows go to markClaimed with the current time, while the matching content
            // rows are deleted by id.
            dao.getHistoryDao().markClaimed(chunk, System.currentTimeMillis())
            dao.getContentDao().deleteTasks(chunk)
            no += limit

        }
    }

    /**
     * Tracks which content was saved last and mirrors its id into preferences under
     * "spKey_LastReadSnapShot".
     */
    class LastReadCache {
        var lastContentId: Int? = null
        var lastContent: ReadHistoryModel? = null
        val placeholderContent: ReadHistoryModel = ReadHistoryModel(0, 0)
        var language: String = ""

        fun updateLastRead(lastReadContentCache: ReadHistoryModel) {
            val lastReadCacheContentId: Int? = lastContentId
            // Repeated saves of the same content skip the preference write. language is captured
            // only when the content changes.
            if (lastReadContentCache.contentId != lastReadCacheContentId) {
                lastContentId = lastReadContentCache.contentId
                language = LanguageManager.getLanguage()
                PrefsUtil.putString(
                    "spKey_LastReadSnapShot",
                    lastContentId.toString()
                )
            }
        }
    }

    fun updateZeroOpenCount(list: List<ReadHistoryModel>) {

        val needUpdateItems = mutableListOf<ReadHistoryModel>()
        // Content rows are fetched 50 ids at a time. Rows with a null or empty title are ignored,
        // so their history items keep a null contentModel.
        list.chunked(50) { itList ->

            val contents = MTDataBase.getInstance().getContentDao().getTasksByIds(
                itList.map { it.contentId }.toIntArray()
            ).filter {
                it.title?.isNotEmpty() == true
            }
            contents.forEach { content ->
                val itemHistoryModel = list.find { it.contentId == content.contentId }
                itemHistoryModel?.let { model ->
                    model.contentModel = content
                    // Only items with an open count of 0 are filled. They are saved only if the
                    // stored content has a positive count, so a 0 from content leaves them out.
                    if (model.openCount == 0) {
                        model.openCount = content.openEpisodesCount
                        if (model.openCount > 0) {
                            needUpdateItems.add(model)
                        }
                    }
                }
            }

        }

        if (needUpdateItems.isNotEmpty()) {
            // The event lists the changed content ids comma-joined, for example "12,40".
            val eventBuilder = EventReporter.EventBuilder("UpdateZeroOpenCount")
            eventBuilder.put("message", needUpdateItems.joinToString(",") { it.contentId.toString() })
            eventBuilder.broadcast = true
            eventBuilder.build()
            MTDataBase.getInstance().getHistoryDao().updateTasks(needUpdateItems)
        }
    }

    // 从远端加载 contentModel
    suspend fun loadContentFromRemote(list: List<ReadHistoryModel>) {

        // Items are grouped by stored language, with null as its own group, so each group is
        // requested with its own language parameter.
        list.groupBy { it.contentLanguage }.forEach { entry ->

            loadContentFromRemoteWithLanguage(entry.value, entry.key)
        }
    }

    suspend fun loadContentFromRemoteWithLanguage(
        list: List<ReadHistoryModel>,
        language: String?
    ) {
        //筛选出contentModel为空且sourceName为null或空字符串的项
        val missingModels = list.filter {
            // Only items with no attached content row and no source name are requested.
            it.contentModel == null && it.sourceName.isNullOrEmpty()
        }
        // Returns without a request when no item qualifies; otherwise the ids are joined as
        // "3,8,15".
        val ids = missingModels.map { it.contentId }.takeIf { it.isNotEmpty() }
            ?.let { TextUtils.join(",", it) } ?: return
        // The id list is passed through the headers argument, and the language is passed through
        // params only when it is non-empty.
        val requestBody = mapOf("ids" to ids)
        val params = if (StringUtils2.isNotEmpty(language)) {
            mapOf("_language" to language!!)
        } else null
        val response = try {
            SuspendHttpClient.request(
                url = "/api/content/info",
                params = params,
                headers = requestBody,
                clazz = SearchResponse::class.java
            )
        } catch (e: Exception) {
            // A failed request is recorded through ErrorMessage and ends the call; nothing is
            // retried.
            ErrorMessage(e, null)
            return
        }
        try {
            // Every returned entry is saved as a content row, including untitled ones, before any
            // history item is matched.
            response.data?.map { data ->
                ContentModel(
                    data.id, data.title, data.type, data.imageUrl,
                    data.openEpisodesCount, data.author?.name
                )
            }
                ?.takeIf { it.isNotEmpty() }
                ?.apply { MTDataBase.getInstance().getContentDao().updateTasks(this) }
                ?.mapNotNull { contentModel ->

                    if (contentModel.title.isNullOrEmpty()) {
                        null
                    } else {
                        list.find { it.contentId == contentModel.contentId }
                            ?.apply {
                                this.contentModel = contentModel
                            }?.takeIf {
                                // The remote open count only ever raises the stored one: remote 12
                                // over stored 10 gives 12, while remote 8 leaves 10, and that item
                                // is not saved even though its content row was attached.
                                contentModel.openEpisodesCount > it.openCount
                            }
                            ?.apply {
                                this.openCount = contentModel.openEpisodesCount
                            }
                    }
                }?.takeIf {
                    it.isNotEmpty()
                }
                ?.apply {
                    // Only items whose open count rose are saved, and the broadcast event fires
                    // only when at least one item was saved.
                    MTDataBase.getInstance().getHistoryDao().updateTasks(this)
                }
                ?.apply {
                    val eventBuilder = EventReporter.EventBuilder("UpdateOpenCountByInfo")
                    eventBuilder.broadcast = true
                    eventBuilder.build()
                }

        } catch (e: Exception) {
            ErrorMessage(e, null)
        }
    }


}
