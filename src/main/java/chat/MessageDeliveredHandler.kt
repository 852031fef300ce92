/*
 * A no-argument callable that reports one message's delivery event when run, and only if
 * MessageTracker matches the conversation id to a configured prefix.
 */
package chat

import mobi.renvitec.common.event.EventReporter

class MessageDeliveredHandler(
    private val message: ChatModels.ChatMessage,
    private val data: ChatModels
) : () -> Unit {
    override fun invoke() {
        MessageTracker.runIfTypeMatches(message.conversationId) {
            val event = EventReporter.EventBuilder("MessageDeliveredEvent")
            event.put("product_id", message.messageId)
            event.put("conversation_id", message.conversationId)
            event.put("product_type", message.type)
            event.put("description", message.createdAt)
            // Time from creation to the data timestamp, e.g. 1050 − 1000 = 50, in whatever unit
            // both values share.
            event.put("total_duration", data.timestamp - message.createdAt)
            event.put("extra", message.extraData)
            event.build()
        }
    }
}
