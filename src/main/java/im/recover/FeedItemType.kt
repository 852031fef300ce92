package im.recover

/**
 * What a recovered feed item groups: chat messages, or emoji likes of a question feed.
 */
enum class FeedItemType {
    Chat,
    Liked
}
