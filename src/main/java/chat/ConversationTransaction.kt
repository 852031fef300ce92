package chat

import app.core2.UserManager
import app.model5.RealmFeedItem
import app.parse.PartnerDataCache
import io.realm.Realm

/**
 * Looks up the signed-in user's conversation with [conversationId] and hands a copy detached from
 * Realm to the callback's onSuccess; null when there is no such conversation.
 */
class ConversationTransaction(
    private val conversationId: String,
    private val callback: PartnerDataCache.ResultCallbacks<Any?>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val conversation = realm.where(RealmFeedItem::class.java)
            .equalTo("id", conversationId)
            .equalTo("deviceUserId", UserManager.getUserId())
            .findFirst()
        callback.onSuccess?.invoke(conversation?.let { realm.copyFromRealm(it) })
    }
}
