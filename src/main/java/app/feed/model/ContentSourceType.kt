/*
 * Integer codes for where content came from: comments, posts or likes.
 */
package app.feed.model

enum class ContentSourceType(val value : Int) {
    WORKS_COMMENT(1),
    POST_COMMENT(2),
    POST(3),
    WORKS_LIKE(4),
}
