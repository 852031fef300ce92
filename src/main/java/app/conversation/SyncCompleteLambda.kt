/*
 * Builds a log line with the synced list size, or null when absent.
 */
package app.conversation

import app.model5.RealmMediaItem

class SyncCompleteLambda(
    private val messageList: List<RealmMediaItem>?,
) : Function0<String> {
    override fun invoke() = "onSyncMessageComplete(${messageList?.size})"
}
