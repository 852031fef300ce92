/*
 * Pairs a conversation id with a message id; equality is by reference.
 */
package app.event2

class ConversationMessageEvent(val conversationId: String, val messageId: Long)
