package im.recover

/**
 * Conversation kinds by name; a recovered conversation whose messages name none is Direct.
 */
enum class ConversationType {
    Direct
}
