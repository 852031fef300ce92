/*
 * Provides checks on a ReaderDetail as extension properties, and exposes the same checks as static
 * functions in ContentChecks for Java callers; isEmptyDetail gives exactly the same answer as
 * isImagesEmpty.
 */
package app.content2

val ReaderDetail.isEpisodeCollection: Boolean
    get() = !images.isNullOrEmpty() && !this.episodes?.filter {
        !it.title.isNullOrEmpty()
    }.isNullOrEmpty() && this.isCollection

val ReaderDetail.isImagesEmpty: Boolean
    get() = images.isNullOrEmpty()

object ContentChecks {
    @JvmStatic
    fun isEpisodeCollection(detail: ReaderDetail): Boolean = detail.isEpisodeCollection

    @JvmStatic
    fun isImagesEmpty(detail: ReaderDetail): Boolean = detail.isImagesEmpty

    /** A detail without images is empty: it is shown but not stored. */
    @JvmStatic
    fun isEmptyDetail(detail: ReaderDetail): Boolean = detail.isImagesEmpty
}
