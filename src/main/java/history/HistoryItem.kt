package history

import java.io.Serializable

/**
 * One work on the shelf's history and download rows: its cover, title and content type, how far
 * the user read and whether new episodes came out since.
 */
open class HistoryItem : Serializable {
    /** Id of the work. */
    var contentId: Int = 0
    var type: Int = 0
    var title: String? = null
    var imageUrl: String? = null

    /** Voice actor of an audio work (type 5). */
    var cvName: String? = null

    /** Number of the last episode read; 0 when none was read. */
    var lastReadEpisode: Int = 0
    var episodeCount: Int = 0
    var hasUpdate: Boolean = false
    var updateCount: Int = 0
}
