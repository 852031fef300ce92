/*
 * Enumerates four topic categories: recent, user follower, hot and other.
 */
package topic

enum class TopicType {
    RECENTLY_TOPIC,
    USER_FOLLOWER_TOPIC,
    HOT_TOPIC,
    OTHER_TOPIC
}
