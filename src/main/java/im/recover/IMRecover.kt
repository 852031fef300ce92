/*
 * Downloads the signed-in user's recent chat messages page by page from the recover endpoint,
 * stores them as feed, conversation and user records in a per-user Realm file, and can later copy
 * that file into a target Realm. recover() runs fetchMessageList(), which loops over requests,
 * gathers messages per conversation in conversationMessages and launches one write task per page
 * on ioDispatcher. After the loop, the conversation writer and the user writer run side by side
 * and are joined. The atomic state holds 0 when idle, 1 while fetching, 2 when recovery is done
 * and 3 while copying. Progress and completion are published through LiveData.
 */
package im.recover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diagnostics2.DebugLog
import chat.ChatModels
import handler.WorkerHelper
import io.realm.CompactOnLaunchCallback
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import app.model5.ChapterRecord
import app.model5.RealmFeedItem
import app.model5.RealmMediaItem
import app.nav.Router
import app.net.request.RequestBuilder
import app.timing.StepTimer
import app.core2.UserManager
import app.util2.AppHelper
import app.util2.CacheUtils
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import app.error.ActionWorker
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class IMRecover {

    companion object {
        /**
         * A config value of 0 turns off compact-on-launch for the recover Realm; the default of 1
         * keeps it on.
         */
        val compatFileEnabled by lazy {
            ConfigUtil.getIntOrDefault(AppHelper.application,"im.compat_file", 1) != 0
        }
    }

    private var nextMaxId: String? = null
    private var progressValue: Int = 0

    /**
     * The recovery window shrinks as free storage shrinks. With 20 GB free the factor is 4, so the
     * default 28 days becomes 7. Below 12 GB the factor is 8, and integer division gives 3 days.
     */
    private val days by lazy {
        val availableGbs = CacheUtils.getAvailableStorageBytes() / (1024 * 1024 * 1024)
        val availableFactor = when {
            availableGbs >= 120 -> 1
            availableGbs >= 30 -> 2
            availableGbs >= 12 -> 4
            else -> 8
        }

        ConfigUtil.getIntOrDefault(AppHelper.application,"im.recover_days", 28) / availableFactor
    }

    /**
     * A value of 0, the default, means no cap, because the check in fetchMessageList only matches
     * totals of 1 or more.
     */
    private val total by lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "im.recover_total", 0)
    }

    private val limit by lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "im.recover_limit_per_fetch", 2000)
    }
    
    /**
     * Once a conversation has collected this many messages, its id goes into
     * excludeConversationIds and is sent back as excluded on later requests.
     */
    private val conversationLimit by lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "im.recover_items_per_conversation", 1000)
    }

    /**
     * Builds the log line that reports the path and byte length of the file for a given Realm
     * configuration. It is passed to DebugLog as a message function.
     */
    private class RealmFileSizeLog(private val realm: RealmConfiguration) : Function0<String> {
        override fun invoke(): String {
            val realmFile = File(realm.path)
            val size = realmFile.length()
            return "realm file(${realm.path}) size: $size"
        }
    }

    /**
     * Holds every fetched message, keyed by conversation id, across all pages. Both the
     * conversation writer and the user writer read it after the fetch loop.
     */
    private val conversationMessages = mutableMapOf<String, MutableList<ChatModels.ChatMessage>>()
    private val excludeConversationIds = arrayListOf<String>()

    /**
     * Writes one page of fetched messages into the recover Realm inside a single transaction. It
     * uses the IMRecover caches to skip message ids it has already seen and to merge messages that
     * share a key into one feed item.
     */
    private class WriteMessagesCoroutine(private val im:IMRecover,
                                         private val page:Int,
                                         private val messages:List<ChatModels.ChatMessage>) : Function0<Unit> {
        override fun invoke() {
            SafeExecutor.executeSafely("IMRecover.wm") {
                var recoverDynamicManagedObjectApi: Realm? = null
                try {
                    // clear write cache on first page
                    if (page == 0) {
                        // Page 0 starts a new run, so the caches left from any earlier run are
                        // emptied before the first write.
                        im.recoverItemsByKey.clear()
                        im.recoverItems.clear()
                        im.recoveredIds.clear()
                    }

                    recoverDynamicManagedObjectApi = im.recoverRealmInstance
                    recoverDynamicManagedObjectApi!!.beginTransaction()
                    messages.forEach { m ->
                        if (!im.recoveredIds.contains(m.messageId)) {
                            im.recoveredIds.add(m.messageId)
                            // Messages with the same serialId and rootSerialId share one feed
                            // item. For example, "12&5" collects every message in that thread, and
                            // each later message overwrites updatedAt and the stored message.
                            val key = "${m.serialId}&${m.rootSerialId}"
                            var feed = im.recoverItemsByKey[key]
                            if (feed == null) {
                                feed = RealmFeedItem().toTempObject()
                                val isLikedFeed = m.type == "emoji_like"
                                val feedType = if (isLikedFeed) {
                                    FeedItemType.Liked
                                } else {
                                    FeedItemType.Chat
                                }
                                feed.type = feedType.type
                                if (isLikedFeed) {
                                    feed.dispatchType = m.questionFeedId
                                }
                                // The name combines the enum name and the serial id, for example
                                // "Chat-12". The target copy later matches items on this name.
                                feed.name = "${feedType.name}-${m.serialId}"

                                feed.userId = m.senderId.toLong()
                                feed.conversationId = m.conversationId
                                feed.conversationSerialId = m.serialId
                                feed.questionFeedId = m.questionFeedId

                                im.recoverItemsByKey[key] = feed
                            }
                            feed.updatedAt = m.date
                            feed.setMessage(m, recoverDynamicManagedObjectApi!!)
                            recoverDynamicManagedObjectApi!!.insertOrUpdate(feed)
                        }
                    }
                    recoverDynamicManagedObjectApi!!.commitTransaction()
                } finally {
                    // The instance comes from recoverRealmInstance, which opens a new reference on
                    // every access, so it is closed here even if the write throws.
                    recoverDynamicManagedObjectApi?.close()
                }
            }

            // Each finished page moves progress up by one, but never past 90.
            im.updateProgress(90)
        }
    }

    val ioDispatcher by lazy { ActionWorker.obtain(ActionWorker.WorkerType.FileIO) }

    /**
     * Creates a RealmUnreadConversation for each fetched conversation id that has no stored row
     * with that name yet. Rows that already exist are left unchanged.
     */
    private class WriteConversationCoroutine(private val im:IMRecover) : Function0<Unit> {
        override fun invoke() {
            SafeExecutor.executeSafely("IMRecover.wc") {
                im.recoverRealmInstance.use { realm ->
                    realm.where(RealmUnreadConversation::class.java)
                        .equalTo("deviceUserId", im.currentUserId)
                        .`in`("id", im.conversationMessages.keys.toTypedArray())
                        .findAll().let { conversations ->
                        val newConversations = im.conversationMessages.filterKeys { key -> conversations.none { it.name == key } }.map { m ->
                            val maxMsg = m.value.maxByOrNull { it.date }
                            val minMsg = m.value.minByOrNull { it.date }
                            RealmUnreadConversation().apply {
                                // If a conversation has no messages, the type falls back to Direct
                                // and both timestamps fall back to the current time.
                                type = m.value.firstOrNull()?.conversationType ?: ConversationType.Direct.name
                                // Counts only the messages whose ids are not in recoveredIds at
                                // the moment this task runs.
                                unreadCount = m.value.filter { !im.recoveredIds.contains(it.messageId) }.count()
                                name = m.key
                                group = "*"
                                userId = im.currentUserId
                                updatedAt = maxMsg?.date ?: Date()
                                createdAt = minMsg?.date ?: Date()
                            }
                        }

                        realm.beginTransaction()
                        realm.insertOrUpdate(newConversations)

                        realm.commitTransaction()
                    }
                }
            }
        }
    }

    /**
     * Saves sender profiles for the three team conversations as ChapterRecord rows. It uses only
     * senders that have no record yet and that appear in some message with a non-empty username.
     */
    private class WriteUserCoroutine(private val im:IMRecover) : Function0<Unit> {
        override fun invoke() {
            im.updateProgress(95)
            SafeExecutor.executeSafely("IMRecover.wu") {
                val sets = hashSetOf<String>().apply {
                    // A hash set removes duplicate sender ids across the three conversations.
                    addAll(im.conversationMessages[RealmTeam.TEAM_ID]?.map { it.senderId }?.toMutableList() ?: mutableListOf())
                    addAll(im.conversationMessages[RealmTeam.INBOX_ID]?.map { it.senderId }?.toMutableList() ?: mutableListOf())
                    addAll(im.conversationMessages[RealmTeam.MYSTERY_BOX_ID]?.map { it.senderId }?.toMutableList() ?: mutableListOf())
                }

                if (sets.isNotEmpty()) {
                    im.recoverRealmInstance.use { realm ->
                    val users = realm.where(ChapterRecord::class.java).`in`("id", sets.toTypedArray()).findAll()

                    val newUsers = sets.mapNotNull { uid ->
                        if (users.any { it.userId.toString() == uid }) {
                            null
                        } else {
                            // 优先消息系统中查询用户
                            val mis = im.conversationMessages.flatMap { it.value }
                                .find { uid == it.senderId && it.sender.username.isNullOrEmpty().not() }

                            // A sender with no message carrying a username yields null, and
                            // mapNotNull drops that sender.
                            mis?.let {
                                ChapterRecord().apply {
                                    userId = it.senderId.toLong()
                                    username = it.sender.username
                                    nickname = it.sender.nickname
                                    imageUrl = it.sender.imageUrl
                                }
                            }
                        }
                    }

                    realm.beginTransaction()
                    realm.insertOrUpdate(newUsers)
                    realm.commitTransaction()
                    }
                }
            }

            im.updateProgress(98)
        }
    }

    /**
     * Resolved on first use and then fixed for the life of this object. It names both the Realm
     * file and the preference keys.
     */
    internal val currentUserId by lazy { UserManager.getUserId().toLong() }

    /** The account this recovery belongs to, for the Java sync transaction. */
    fun getUserId(): Long = currentUserId
    /**
     * The stored value is a sync time string. tryCopyRecoverToTarget only runs while it is
     * non-empty, and after a copy it is written to the last-sync-time preference.
     */
    private val pendingCopyKey by lazy { "im_recover_pending_copy_$currentUserId" }
    /**
     * One Realm file per user, for example im_recover_42.realm. Compaction is attached only when
     * compatFileEnabled is on.
     */
    private val recoverRealm by lazy {
        val config = RealmConfiguration.Builder().also { builder ->
            builder.name("im_recover_$currentUserId.realm")

            if (compatFileEnabled) {
                builder.compactOnLaunch(CompactOnLaunchPolicy(this))
            }
        }.build()

        DebugLog.d("IMRecover", RealmFileSizeLog(config))
        config
    }

    /**
     * Files under 8 MB are never compacted and files over 64 MB always are. Between those sizes, a
     * file is compacted only if it is over 48 MB and less than 60% used. For example, 50 MB total
     * with 25 MB used gives 0.5 and compacts, while a 40 MB file never does.
     */
    private class CompactOnLaunchPolicy(private val im:IMRecover) : CompactOnLaunchCallback {
        override fun shouldCompact(totalBytes: Long, usedBytes: Long):Boolean {
            if (totalBytes < 8 * 1024 * 1024) return false

            if (totalBytes > 64 * 1024 * 1024) {
                return true
            }

            return usedBytes * 1.0 / totalBytes < 0.6 && totalBytes > 48 * 1024 * 1024
        }
    }

    /**
     * Builds the log line that reports how many feed items were missing from the target and are
     * being inserted.
     */
    private class InsertConversationLog(private val missing:List<RealmFeedItem>) : Function0<String> {
        override fun invoke(): String {
            return "至少有 ${missing.size} 条记录丢失"
        }
    }

    /**
     * Builds the log line that reports the recover file's path and length alongside the target
     * size passed in.
     */
    private class AfterCopyLog(private val copyResultSize:Long, private val im:IMRecover) : Function0<String> {
        override fun invoke(): String {
            return "after copy to db, file(${im.recoverRealm.path}) size:${File(im.recoverRealm.path).length()}, to target db: $copyResultSize"
        }
    }

    /**
     * Each access opens a new Realm reference, so every caller must close what it gets.
     */
    internal val recoverRealmInstance: Realm get() =  Realm.getInstance(recoverRealm)
    @JvmField
    val recoverItemsByKey = mutableMapOf<String, RealmFeedItem>()
    @JvmField
    val recoverItems = mutableMapOf<Long, ChapterRecord>()
    @JvmField
    val recoveredIds = arrayListOf<Long>()

    /**
     * Holds 0 when idle, 1 while fetching, 2 when recovery is done and 3 while copying. It is
     * changed by compare-and-set so that two runs cannot overlap.
     */
    internal val state = AtomicInteger(0)

    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressData

    private val completedData = MutableLiveData<Boolean>()
    val completed:LiveData<Boolean> = completedData

    /**
     * Before the loop it clears the pending-copy marker and deletes the old recover file, so each
     * fetch starts from an empty database.
     */
    private suspend fun fetchMessageList() {
        StepTimer("IMRecover").apply { start() }
            .also { fetchTimer ->
                var page = 0
                var recoverCount = 0

                PrefsUtil.remove(pendingCopyKey)
                SafeExecutor.executeSafely("IMRecover.rm.db") {
                    Realm.deleteRealm(recoverRealm)
                }

                do {
                    // The request listeners resume this coroutine. A null response is treated as
                    // the end of the data and breaks the loop.
                    val messages = suspendCancellableCoroutine<MessageListResponse?> { cont ->
                        RequestBuilder.Options().apply {
                            withParam("days", days)
                            withParam("limit", limit)
                            withParam("conversation_limit", conversationLimit)
                            // Conversations that have already reached conversationLimit are
                            // excluded, so later pages bring in other conversations.
                            if (excludeConversationIds.isNotEmpty()) {
                                withParam("exclude_conversation_ids", excludeConversationIds.joinToString(","))
                            }
                            // Paging uses the cursor returned by the previous response. On the
                            // first request there is no cursor yet, so max_id is left out.
                            if (!nextMaxId.isNullOrEmpty()) {
                                withParam("max_id", nextMaxId)
                            }
                        }
                            .execute("GET", "/api/feeds/recoverMessage", MessageListResponse::class.java)
                            .apply {
                                successListener = ResumeOnResult(cont)
                                responseListener = ResumeOnResponse(cont)
                            }
                    }

                    fetchTimer.recordStep(page.toString())

                    if (messages != null) {
                        val recoverMessages = arrayListOf<ChatModels.ChatMessage>()
                        messages.data?.forEach { group ->
                            val id = group.conversationId ?: return@forEach
                            val list = group.messages ?: return@forEach
                            val messageList = conversationMessages.getOrPut(id, { mutableListOf() })
                            messageList.addAll(list)

                            recoverMessages.addAll(list)
                            recoverCount += list.size
                            if (messageList.size >= conversationLimit && !excludeConversationIds.contains(id)) {
                                excludeConversationIds.add(id)
                            }
                        }

                        if (recoverMessages.isNotEmpty()) {
                            // Page writes are launched and not awaited here, so several pages may
                            // be written while later requests are still in flight.
                            WriteMessagesCoroutine(this, page, recoverMessages).let { task -> ioDispatcher.launch { task() } }
                        }

                        updateProgress(95)

                        // With total 500, the loop stops once recoverCount reaches 500 or more.
                        // With total 0 the range is empty, so this never stops the loop.
                        if (total in 1..recoverCount) {
                            DebugLog.d("IMRecover") { "all completed: recoverCount($recoverCount) >= total($total)" }
                            break
                        }

                        nextMaxId = messages.nextMaxId
                        if (!messages.hasMore) {
                            break
                        }

                        page++
                    } else {
                        break
                    }
                } while (true)

                setProgress(95)

                // The two writers run concurrently on ioDispatcher, and both finish before
                // progress is set to 100.
                listOf(
                    ioDispatcher.launch { WriteConversationCoroutine(this@IMRecover)() },
                    ioDispatcher.launch { WriteUserCoroutine(this@IMRecover)() }
                ).joinAll()

                fetchTimer.stop()
                setProgress(100)

                DebugLog.d("IMRecover") {
                    "recover days($days), count($recoverCount): elapse(${fetchTimer.elapsedMillis()}). after write db, file(${recoverRealm.path}) size: ${File(recoverRealm.path).length()}"
                }
            }
    }

    /**
     * If the user is not logged in, it opens sign-in and returns. If recovery is already done, it
     * reports completion at once. If another run holds the state, it returns without posting
     * anything.
     */
    suspend fun recover() {
        if (!UserManager.isLoggedIn()) {
            WorkerHelper.runOnMainThread { Router.openSignInPage(AppHelper.getContext()) }
            return
        }

        if (state.get() == 2) {
            setProgress(100)
            completedData.postValue(true)
            return
        }

        if (!state.compareAndSet(0, 1)) {
            return
        }

        try {
            fetchMessageList()

            // On success the state is set to 2 first, so the finally block's compare-and-set from
            // 1 resets to 0 only when the fetch threw. In that case the exception also skips
            // posting completion.
            state.set(2)
        } finally {
            state.compareAndSet(1, 0)
        }
        completedData.postValue(true)
    }

    private fun setProgress(i:Int) {
        progressValue = i
        progressData.postValue(i)
    }

    /**
     * Copies media items, feed items missing from the target, and chapter records from the recover
     * Realm into the Realm returned by targetRealmCreator. It then deletes the recover file and
     * stores the pending sync time.
     */
    suspend fun tryCopyRecoverToTarget(targetRealmCreator: () -> Realm?) {
        if (!UserManager.isLoggedIn()) return

        val lastTime = PrefsUtil.getString4(pendingCopyKey)
        if (lastTime.isNullOrEmpty()) return

        // A failed compare-and-set only writes a log line, and the copy goes ahead.
        if (!state.compareAndSet(0, 3)) {
            DebugLog.d("IMRecover") { "copyToTarget error: invalid state ${state.get()}" }
        }

        StepTimer("IMRecover.cp").apply { start() }
            .also { timer ->
                ioDispatcher.launch {
                    SafeExecutor.executeSafely("IMRecover.cp") {
                        targetRealmCreator()?.also { freshRealm ->
                            recoverRealmInstance.also { realm ->
                                realm.beginTransaction()
                                val mediaItems = realm.where(RealmMediaItem::class.java).findAll()
                                val feedItems = realm.where(RealmFeedItem::class.java).findAll()
                                val chapterRecords = realm.where(ChapterRecord::class.java).findAll()
                                realm.commitTransaction()

                                timer.recordStep("read")

                                freshRealm.beginTransaction()
                                // Media items are copied when there are any; feed items and
                                // chapter records are copied after them.
                                if (mediaItems.isNotEmpty()) {
                                    freshRealm.insertOrUpdate(mediaItems)
                                }

                                    if (feedItems.isNotEmpty()) {
                                        // Feed items in the target are matched by comparing their
                                        // id field against the recover items' names, limited to
                                        // this device user.
                                        val existedItems = freshRealm.where(RealmFeedItem::class.java)
                                            .equalTo("deviceUserId", currentUserId)
                                            .`in`("id", feedItems.map { it.name }.toTypedArray())
                                            .findAll()

                                        val missingItems = feedItems.filter {
                                            existedItems.all { copied -> copied.name != it.name }
                                        }

                                        if (missingItems.isNotEmpty()) {
                                            DebugLog.d("IMRecover", InsertConversationLog(missingItems))
                                            freshRealm.insertOrUpdate(missingItems)
                                        }
                                    }

                                    if (chapterRecords.isNotEmpty()) {
                                        freshRealm.insertOrUpdate(chapterRecords)
                                    }

                                    freshRealm.commitTransaction()
                                    freshRealm.close()

                                    timer.recordStep("write")

                                    // The recover Realm is closed before its files are deleted.
                                    // Both file sizes are read first, so the log line and the
                                    // event report sizes from before the deletion.
                                    if (!realm.isClosed()) {
                                        realm.close()
                                    }

                                    val recoverSize = File(realm.configuration.path).length()
                                    val afterSize = File(freshRealm.configuration.path).length()

                                    Realm.deleteRealm(realm.configuration)

                                    DebugLog.d("IMRecover", AfterCopyLog(afterSize, this@IMRecover))

                                    EventReporter.EventBuilder("IMRecover").apply {
                                        put("size", afterSize)
                                        put("message", recoverSize)
                                    }.build()

                                    PrefsUtil.putString("FEED_LAST_SYNC_TIME$currentUserId", lastTime)
                            }
                        }
                    }
                }.join()

                // Runs after the copy job has been joined. The marker is cleared and the state
                // reset to 0 even if the copy inside executeSafely failed.
                PrefsUtil.remove(pendingCopyKey)

                timer.stop()

                state.set(0)
            }
    }

    /**
     * Moves progress up by one, capped at maxProgress. For example, 94 with cap 95 becomes 95. If
     * progress is 95 and the cap is 90, then 96 exceeds the cap and progress is set to 90.
     */
    private fun updateProgress(maxProgress:Int) =
         (progressValue + 1).let {
            if (it > maxProgress) {
                setProgress(maxProgress)
            } else {
                setProgress(it)
            }
        }
}
