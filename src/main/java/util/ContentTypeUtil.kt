package util

/**
 * Checks on a work of the contribution pages. Its only caller, the episodes page's "more" menu,
 * passes the work's content id.
 */
object ContentTypeUtil {
    /** A row that acts on the work is offered only for a saved work, one with a positive id. */
    @JvmStatic
    fun isSupported(contentId: Int): Boolean = contentId > 0
}
