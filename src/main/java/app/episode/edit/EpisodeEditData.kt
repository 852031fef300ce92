package app.episode.edit

/**
 * Mutable holder for the fields of an episode being edited; every field defaults to null, and
 * isDraft defaults to false.
 */
data class EpisodeEditData(
    var title: String? = null,
    var content: CharSequence? = null,
    var authorWords: String? = null,
    var advertiseContentIds: String? = null,
    var episodeId: Int? = null,
    var isDraft: Boolean = false,
)
