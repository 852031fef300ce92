/*
 * A reading position made of offset, page and episode id, compared by value on all three fields.
 */
package app.reader

class ReadProgress(val offset: Int, val page: Int, val episodeId: Int) {
    override fun equals(other: Any?): Boolean {
        val progress = other as? ReadProgress
        return progress != null && offset == progress.offset && page == progress.page && episodeId == progress.episodeId
    }

    /**
     * Mixes the fields with a factor of 31. For offset 2, page 3 and episode 5, (2*31+3)*31+5
     * gives 2020.
     */
    override fun hashCode() = (offset * 31 + page) * 31 + episodeId
    override fun toString() = "ReadProgress(offset=$offset, page=$page, episodeId=$episodeId)"

}
