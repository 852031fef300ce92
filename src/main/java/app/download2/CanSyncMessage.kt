/*
 * Produces, only when invoked, a question naming the sync state's complete-action key.
 */
package app.download2

class CanSyncMessage(private val syncState: HistoryFavoriteSyncWorkManager.SyncState) : () -> String {
    override fun invoke(): String {
        return "canSync for ${syncState.completeActionKey()}?"
    }
}
