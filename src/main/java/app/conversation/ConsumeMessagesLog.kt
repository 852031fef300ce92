/*
 * Builds a log line that lists the consumed media items, only when invoked.
 */
package app.conversation

import app.model5.RealmMediaItem

class ConsumeMessagesLog(private val cp: List<RealmMediaItem>) : () -> String {
    override fun invoke(): String {
        return "consumeMessages: $cp"
    }
}
