package app.event2

/**
 * Posted once a conversation has been deleted from the local store.
 */
class ConversationRemovedEvent(val conversationId: String)
