/*
 * Describes a message deletion; every field has a default, and only extra is mutable.
 */
package app.event2

data class MessageDeleteEvent(
    val conversationId: String = "",
    val messageId: Long = 0,
    var extra: String? = null,
)
