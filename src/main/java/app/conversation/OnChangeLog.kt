/*
 * Builds a log line with the size of the changed Realm result set.
 */
package app.conversation

import app.model5.RealmMediaItem
import io.realm.RealmResults

class OnChangeLog(private val result: RealmResults<RealmMediaItem>) : () -> String {
    override fun invoke(): String {
        return "onChange: ${result.size}"
    }
}
