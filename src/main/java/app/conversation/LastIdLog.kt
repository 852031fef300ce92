/*
 * Builds a log line with the media item's server id, or null when there is no item.
 */
package app.conversation

import app.model5.RealmMediaItem

class LastIdLog(private val value: RealmMediaItem?) : () -> String {
    override fun invoke(): String {
        return "last id: ${value?.serverId}"
    }
}
