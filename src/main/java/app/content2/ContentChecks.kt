package app.content2

/**
 * True only when there are images, at least one episode with a non-empty title, and isCollection
 * is set.
 */
val ReaderDetail.isEpisodeCollection: Boolean
    get() = !images.isNullOrEmpty() && !this.episodes?.filter {
        !it.title.isNullOrEmpty()
    }.isNullOrEmpty() && this.isCollection

val ReaderDetail.isImagesEmpty: Boolean
    get() = images.isNullOrEmpty()
