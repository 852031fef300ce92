/*
 * Starts an async Realm transaction for the conversation id in the params and returns its callback
 * holder without waiting for the transaction.
 */
package chat

import app.parse.PartnerDataCache
import im.recover.RealmHelper

object ConversationLoader : Function1<HashMap<String, Any>?, PartnerDataCache.ResultCallbacks<Any?>> {
    override fun invoke(params: HashMap<String, Any>?): PartnerDataCache.ResultCallbacks<Any?> {
        // A null map or absent key gives an empty id, and a non-String value throws
        // ClassCastException.
        val conversationId = params?.get("conversation_id") as String? ?: ""
        val callback = PartnerDataCache.ResultCallbacks<Any?>()
        RealmHelper.getInstance().executeTransactionAsync(ConversationTransaction(conversationId, callback))
        return callback
    }
}
