package im.recover

import io.realm.RealmObject
import io.realm.annotations.RealmField
import java.util.Date

/**
 * A conversation rebuilt by IMRecover from recovered messages: name is the conversation id and
 * userId the account it belongs to, stored as the "id" and "deviceUserId" fields that the
 * recovery queries filter on. unreadCount counts its messages not yet written in this run.
 */
open class RealmUnreadConversation : RealmObject() {
    var type: String? = null
    var unreadCount: Int = 0
    @RealmField("id")
    var name: String? = null
    var group: String? = null
    @RealmField("deviceUserId")
    var userId: Long = 0
    var updatedAt: Date = Date()
    var createdAt: Date = Date()
}
