/*
 * Categories of search results: works, posts and topics, plus DEFAULT.
 */
package app.feed.model

enum class SearchResultType {
    WORKS, POST, TOPIC, DEFAULT
}
