/*
 * Ignores its Boolean argument and posts the repository's pending-message pull onto the Realm
 * helper's handler.
 */
package app.conversation

import im.recover.RealmHelper

class HandlerPostAction(private val repository: ConversationDetailRepository) : (Boolean?) -> Unit {
    override fun invoke(t: Boolean?) {
        RealmHelper.getHandler().post(repository::pullPendingMessages)
    }
}
