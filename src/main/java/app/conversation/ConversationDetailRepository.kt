package app.conversation

import androidx.lifecycle.LiveData
import app.events.SingleLiveEvent
import app.model5.RealmMediaItem
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class ConversationDetailRepository {

    @JvmField var realm: Realm? = null
    @JvmField var messageResults: RealmResults<RealmMediaItem>? = null
    var conversationId: String = ""

    val messageLiveData = SingleLiveEvent<RealmMediaItem>()
    /**
     * Read-only view for observers; writes go through messageLiveData.
     */
    val messageLiveDataView: LiveData<RealmMediaItem> = messageLiveData
    val messageList: MutableList<RealmMediaItem> = mutableListOf()

    val syncCompleteData = SingleLiveEvent<Boolean>()
    val syncCompleteView: LiveData<Boolean> = syncCompleteData

    /**
     * Stays -1 until a message arrives; MessageGotLambda resets it to 0 and then increments it.
     */
    var syncDepth = -1
    /**
     * Lazy, so every access returns the same listener instance.
     */
    @Suppress("UNCHECKED_CAST")
    val realmMessages: RealmChangeListener<RealmResults<RealmMediaItem>> by lazy {
        MessagesChangeListener(this) as RealmChangeListener<RealmResults<RealmMediaItem>>
    }
    @JvmField val unreadFlagData = SingleLiveEvent<Boolean>()

    @JvmField val messageIds = mutableListOf<Long>()

    /**
     * Hands the current message results to the change listener, which forwards the messages not
     * yet forwarded. Call it on RealmHelper's handler thread, where the results live; before the
     * query is set up it does nothing.
     */
    fun pullPendingMessages() {
        messageResults?.let { realmMessages.onChange(it) }
    }
}
