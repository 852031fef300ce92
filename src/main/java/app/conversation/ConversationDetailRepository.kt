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

}
