/*
 * Cycles round-robin through a thread-safe list of conversations and remembers the last one
 * returned by its conversationId in currentId.
 */
package app.message

import java.util.concurrent.CopyOnWriteArrayList
import mobi.renvitec.module.base.service.im.IMService

class ConversationNavigator {
    val conversations = CopyOnWriteArrayList<IMService.IMMessage>()

    var currentId = ""

    fun nextConversation(): IMService.IMMessage? {
        if (conversations.isEmpty()) return null
        // Stays 0 when currentId matches no conversation, including its empty start value, so the
        // first call returns the first entry.
        var nextIndex = 0
        for ((index, message) in conversations.withIndex()) {
            if (message.conversationId == currentId) {
                nextIndex = index + 1
                break
            }
        }
        // Running past the end wraps to the first entry: with ids a, b, c and currentId c,
        // nextIndex 3 is out of range and a is returned.
        val appendMessage = conversations.getOrNull(nextIndex) ?: conversations.firstOrNull()
        currentId = appendMessage?.conversationId ?: ""
        return appendMessage
    }

}
