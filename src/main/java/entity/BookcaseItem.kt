package entity

/**
 * One work on the "mine" page's bookcase tabs, built from a read-history entry or a favorite.
 * Favorites carry no episode, weight or source data, so those stay 0 or null for them.
 */
class BookcaseItem {
    var contentId: Int = 0
    var type: Int = 0
    var imageUrl: String? = null
    var authorName: String? = null
    var title: String? = null
    var episodeId: Int = 0
    var episodeTitle: String? = null
    var weight: Int = 0
    var isUpdated: Boolean = false
    var updateEpisodeCount: Int = 0
    var openEpisodesCount: Int = 0
    var contentSource: Int = 0
}
