package app.comment.input

/**
 * UI options for a comment item.
 */
data class CommentUIConfig(
    /** When true, comment items are shown in simple mode. */
    val simpleMode: Boolean = false
)
