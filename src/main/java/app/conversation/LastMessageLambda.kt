/*
 * Builds a log line naming the message's serverId, or null.
 */
package app.conversation

import app.model5.RealmMediaItem

class LastMessageLambda(
    private val message: RealmMediaItem?,
) : Function0<String> {
    override fun invoke() = "lastMsgGot: ${message?.serverId}"
}
