package app.feed.model

/**
 * A conversation as a picker row shows it: its id, its title and its image URL.
 */
class DisplayFeedItem(
    val conversationId: String?,
    val title: String?,
    val imageUrl: String?
)
