/*
 * Applies a conversation to the message detail screen: its sortOrder becomes loadState when the
 * conversation is present, and the conversation is appended to pendingMessages even when it is
 * null.
 */
package app.conversation

import app.model5.RealmFeedItem
import mobi.renvitec.im.widget.activity.MessageDetailActivity

class MessageDetailConversationUpdate(private val conversation: RealmFeedItem?, private val activity: MessageDetailActivity) : () -> Unit {
    override fun invoke() {
        conversation?.let {
            activity.loadState = conversation.sortOrder
        }
        activity.pendingMessages.add(conversation)
    }
}
