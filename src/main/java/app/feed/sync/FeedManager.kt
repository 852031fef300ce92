package app.feed.sync

import app.model5.RealmFeedItem
import app.model5.RealmMediaItem
import handler.WorkerHelper
import app.event2.TimedItem
import org.greenrobot.eventbus.EventBus
import io.realm.Realm
import io.realm.Sort
import app.chat.model.GroupInfoResponse
import app.event2.ImEventThrottle
import android.content.Context
import app.callback4.ResultCallback
import app.callbacks3.BaseResponse
import app.util2.ApiRequests
import app.core2.UserManager
import app.util2.PrefsUtil
import comment.list.ResultDispatcher2
import im.recover.RealmHelper
import im.recover.MessageListResponse
import sync.MessageSendListener
import sync.SyncResponseListener
import models.MessageSendResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide IM message sync: pulls new messages for the current user, keeps the last
 * synced message id, and opens conversations.
 */
class FeedManager private constructor() {

    /**
     * True while a sync request is in flight; startSync does nothing until the response clears it.
     */
    @JvmField
    @Volatile
    var started = false

    /**
     * Conversations flagged for a sync, keyed by conversation id.
     */
    @JvmField
    val pendingSyncs = ConcurrentHashMap<String, Boolean>()

    /**
     * Retries a failed sync with growing delays; a retry that fires starts a new sync.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val dataLoader = RetrySyncMsgHandler(ResultDispatcher2(this, 2) as ResultCallback<Boolean>)

    /**
     * The last opened-message list the server sent.
     */
    @JvmField
    var userInfo: MessageListResponse? = null

    /**
     * Delivers messages loaded from the local store.
     */
    interface ListCallback {
        fun onLoaded(list: List<*>)
    }

    /**
     * Delivers a count, such as the number of unread messages.
     */
    interface IntCallback {
        fun onCount(count: Int)
    }

    /**
     * A message composed on this device, before it is sent. type says what it carries: 2 text, 3
     * an image, 4 a shared card, 8 a sticker.
     */
    class MessageDraft(@Suppress("UNUSED_PARAMETER") source: Any?) {
        @JvmField var conversationId: String? = null
        @JvmField var type = 0
        @JvmField var title: String? = null
        @JvmField var subTitle: String? = null
        @JvmField var imageUrl: String? = null
        @JvmField var imageWidth = 0
        @JvmField var imageHeight = 0
        @JvmField var clickUrl: String? = null
        @JvmField var replied_messageId = 0L
        @JvmField var replied_type = 0
        @JvmField var replied_text: String? = null
        @JvmField var replied_imageUrl: String? = null
        @JvmField var replied_imageWidth = 0
        @JvmField var replied_imageHeight = 0
        /** Ids of the users mentioned, comma separated; mentioned_type 1 mentions everyone, 2 them. */
        @JvmField var mentioned_user_ids: String? = null
        @JvmField var mentioned_type = 0
    }

    /**
     * The id of the last synced message of the current user, or null before the first sync.
     * SyncResponseListener stores it under the same key.
     */
    fun getLastSyncTime(): String? = PrefsUtil.getString(lastSyncKey())

    /**
     * Forgets the last synced message id, so the next sync starts over from the last days.
     */
    fun resetMinId() {
        PrefsUtil.remove(lastSyncKey())
    }

    private fun lastSyncKey(): String = "FEED_LAST_SYNC_TIME" + UserManager.getUserId()

    /**
     * Checks the locally known conversations with the server, then pulls the messages since the
     * last sync. Only one sync runs at a time.
     */
    fun startSync(context: Context) {
        if (started) return
        started = true
        RealmHelper.getInstance().executeTransactionAsync(
            ConversationSyncCheck(
                this,
                context,
                "/api/feeds/syncMessage",
                SyncResponseListener(this, UserManager.getUserId(), context)
            )
        )
    }

    /**
     * Drops the sync flag of one conversation.
     */
    fun removeSyncFlag(conversationId: String?) {
        if (conversationId != null) {
            pendingSyncs.remove(conversationId)
        }
    }

    /**
     * Pins ([sticky] true) or unpins the message [messageId] of the conversation [conversationId]
     * for its members; [listener] gets the result.
     */
    fun setMessageSticky(
        messageId: Long,
        conversationId: String?,
        sticky: Boolean,
        listener: ApiRequests.ResponseListener<BaseResponse>
    ) {
        val params = HashMap<String, String>()
        params["conversation_id"] = conversationId ?: ""
        params["message_id"] = messageId.toString()
        params["sticky"] = if (sticky) "1" else "0"
        ApiRequests.postWithParams("/api/feeds/stickyMessage", null, params, listener, BaseResponse::class.java)
    }

    /**
     * Opens the conversation [conversationId] as a full page.
     */
    fun sendMessage(context: Context?, conversationId: String?, name: String?, imageUrl: String?) {
        doSendMessage(context, conversationId, name, imageUrl, -1L, false)
    }

    /**
     * Opens the conversation [conversationId], creating its local row first when it is missing.
     * A [lastReadTime] of -1 means none is known; [dialogMode] opens it as a dialog.
     */
    fun doSendMessage(
        context: Context?,
        conversationId: String?,
        name: String?,
        imageUrl: String?,
        lastReadTime: Long,
        dialogMode: Boolean
    ) {
        RealmHelper.getInstance().executeTransactionAsync(
            ConversationSaver(this, conversationId, name, imageUrl, lastReadTime, dialogMode, context)
        )
    }

    /**
     * Sends a message composed on this device. It is stored at once (MessageSaveTransaction gives
     * it a provisional id and the current user as owner, and the open pages hear of it), marked as
     * sending, then posted to /api/feeds/sendMessage; MessageSendListener swaps in the server's id
     * or marks it failed. It is stored with the fields SyncTransaction stores a received message in.
     */
    fun submitDraft(context: Context?, draft: MessageDraft) {
        val message = RealmMediaItem()
        message.a0(draft.conversationId)
        message.d(draft.type)
        message.i(draft.title)
        message.k(draft.subTitle)
        message.c(draft.imageUrl)
        // Width and height are stored crosswise, as SyncTransaction stores them.
        message.Q0(draft.imageHeight)
        message.A(draft.imageWidth)
        message.o(draft.clickUrl)
        message.h(System.currentTimeMillis() / 1000)
        message.g0(1)
        RealmHelper.getInstance().executeTransactionAsync(
            MessageSaveTransaction(this, message, context, ResultCallback<RealmMediaItem> { saved ->
                val params = HashMap<String, String>()
                params["conversation_id"] = draft.conversationId ?: ""
                params["type"] = draft.type.toString()
                draft.title?.let { params["title"] = it }
                draft.subTitle?.let { params["subtitle"] = it }
                draft.imageUrl?.let { params["image_url"] = it }
                if (draft.imageWidth > 0) params["image_width"] = draft.imageWidth.toString()
                if (draft.imageHeight > 0) params["image_height"] = draft.imageHeight.toString()
                draft.clickUrl?.let { params["click_url"] = it }
                if (draft.replied_messageId != 0L) {
                    params["replied_message_id"] = draft.replied_messageId.toString()
                    params["replied_type"] = draft.replied_type.toString()
                    draft.replied_text?.let { params["replied_text"] = it }
                    draft.replied_imageUrl?.let { params["replied_image_url"] = it }
                    params["replied_image_width"] = draft.replied_imageWidth.toString()
                    params["replied_image_height"] = draft.replied_imageHeight.toString()
                }
                draft.mentioned_user_ids?.let { params["mentioned_user_ids"] = it }
                if (draft.mentioned_type != 0) params["mentioned_type"] = draft.mentioned_type.toString()
                @Suppress("UNCHECKED_CAST")
                ApiRequests.postWithParams(
                    "/api/feeds/sendMessage", null, params,
                    MessageSendListener(this, saved, context) as ApiRequests.ResponseListener<MessageSendResponse>,
                    MessageSendResponse::class.java
                )
            })
        )
    }

    /**
     * Tells the open conversation pages (TimedItem on the EventBus) how sending a message ended:
     * [localId] is the id it had before the answer, [error] the server's message on failure.
     */
    fun notifySendResult(localId: Long, message: RealmMediaItem?, error: String?) {
        EventBus.getDefault().post(TimedItem(localId, message, error))
    }

    /**
     * Loads up to [limit] stored messages of [conversationId] older than [beforeMessageId] for
     * [callback]; [serverOnly] leaves out the messages not yet confirmed by the server (the page
     * of 20 that MessageHistoryLoader reads includes them).
     */
    fun loadMessages(conversationId: String?, beforeMessageId: Long, limit: Int, serverOnly: Boolean, callback: ListCallback) {
        RealmHelper.getInstance().executeTransactionAsync(
            if (serverOnly) MessageSearchCallback(this, conversationId, beforeMessageId, limit, callback)
            else MessageHistoryLoader(this, conversationId, beforeMessageId, callback)
        )
    }

    /**
     * The loaders read the newest messages first; a conversation shows them oldest first.
     */
    fun buildMessageList(realm: Realm, messages: List<RealmMediaItem>): List<RealmMediaItem> = messages.reversed()

    /**
     * Fetches the server's info of each conversation in [conversationIds]
     * (/api/feeds/getConversationInfo) and writes it into the current user's stored row, with the
     * same storage fields ConversationUpdater uses; a synced conversation is flagged in
     * [pendingSyncs] and the conversation status is recomputed.
     */
    fun syncConversations(conversationIds: List<String?>) {
        for (conversationId in conversationIds) {
            if (conversationId == null) continue
            ApiRequests.get("/api/feeds/getConversationInfo", hashMapOf("id" to conversationId),
                ApiRequests.ResponseListener<GroupInfoResponse> { response, _, _ ->
                    val info = response?.data
                    if (!ApiRequests.isSuccessResponse(response) || info == null) return@ResponseListener
                    RealmHelper.getInstance().executeTransactionAsync(Realm.Transaction { realm ->
                        val row = realm.where(RealmFeedItem::class.java)
                            .equalTo("id", conversationId)
                            .equalTo("deviceUserId", UserManager.getUserId())
                            .findFirst() ?: return@Transaction
                        row.d1(info.name)
                        row.k(info.imageUrl ?: "")
                        row.q0(info.backgroundUrl ?: "")
                        row.r(info.noDisturbing)
                        row.w(info.sticky)
                        row.w0(info.ownerUserId)
                        row.d(info.userCount)
                        pendingSyncs[conversationId] = true
                        refreshConversationStatus(realm)
                    })
                }, GroupInfoResponse::class.java)
        }
    }

    /**
     * Recomputes what the conversation list shows for the current user's conversations, inside
     * [realm]'s transaction: each row's newest stored message (mediaInfo) and its unread count
     * (pageCount: the messages after the read position, which rows keep in duration); then the
     * IM listeners hear of it (ImEventThrottle).
     */
    fun refreshConversationStatus(realm: Realm) {
        val rows = realm.where(RealmFeedItem::class.java).equalTo("deviceUserId", UserManager.getUserId()).findAll()
        for (row in rows) {
            val newest = realm.where(RealmMediaItem::class.java)
                .equalTo("conversationId", row.b())
                .sort("messageId", Sort.DESCENDING)
                .findFirst()
            row.F(newest)
            val unread = realm.where(RealmMediaItem::class.java)
                .equalTo("conversationId", row.b())
                .greaterThan("messageId", row.duration)
                .count()
            row.c0(unread.toInt())
        }
        ImEventThrottle.postThrottled()
    }

    /**
     * Writes the display name and icon the server gives a conversation into its stored row (the
     * current user's row of that id; stored rows keep the name in contentUrl and the icon in
     * avatarUrl). No stored row: nothing is written. [callback] hears true once the row is written.
     */
    fun updateConversation(conversationId: String?, name: String?, iconUrl: String?, callback: ResultCallback<Boolean>?) {
        if (conversationId == null) return
        RealmHelper.getInstance().executeTransactionAsync(Realm.Transaction { realm ->
            val row = realm.where(RealmFeedItem::class.java)
                .equalTo("id", conversationId)
                .equalTo("deviceUserId", UserManager.getUserId())
                .findFirst() ?: return@Transaction
            row.d1(name)
            row.k(iconUrl)
            realm.insertOrUpdate(row)
            callback?.let { WorkerHelper.runOnMainThread { it.onResult(true) } }
        })
    }

    /**
     * The text a new-message popup previews: the message body, which SyncTransaction stores in
     * localUrl.
     */
    fun buildPreviewText(message: RealmMediaItem): String? = message.localUrl

    companion object {
        @JvmField
        val instance = FeedManager()

        @JvmStatic
        fun getInstance(): FeedManager = instance
    }
}
