package app.comment.input

/**
 * UI options for a comment item.
 */
data class CommentUIConfig(
    /** When true, comment items are shown in simple mode. */
    val simpleMode: Boolean = false,
    /**
     * Set by the chapter-end comment block for its single reply row; CommentViewHolder does not
     * read it.
     */
    val lastPadding: Boolean = false
)
