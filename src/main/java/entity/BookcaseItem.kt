package entity

import history.HistoryItem

/**
 * One work on the "mine" page's bookcase tabs, built from a read-history entry or a favorite: the
 * HistoryItem that the tabs' rows (BookItemHolder) show, with the history's names for how far the
 * user read. Favorites carry no episode, weight or source data, so those stay 0 or null for them.
 */
class BookcaseItem : HistoryItem() {
    var authorName: String? = null
    var episodeId: Int = 0
    var episodeTitle: String? = null
    /** The number of the last episode read. */
    var weight: Int
        get() = lastReadEpisode
        set(value) { lastReadEpisode = value }
    var isUpdated: Boolean
        get() = hasUpdate
        set(value) { hasUpdate = value }
    var updateEpisodeCount: Int
        get() = updateCount
        set(value) { updateCount = value }
    var openEpisodesCount: Int
        get() = episodeCount
        set(value) { episodeCount = value }
    var contentSource: Int = 0
}
