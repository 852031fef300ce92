package im.recover

/**
 * What a recovered feed item groups: chat messages, or emoji likes of a question feed. [type] is
 * the number the feed row stores in its int type: Chat keeps the row's default of 1.
 */
enum class FeedItemType(val type: Int) {
    Chat(1),
    Liked(2)
}
