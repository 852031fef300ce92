/*
 * Mutable reading record whose default position of -1 matches any page of the episode.
 */
package mobi.renvitec.module.dalmeria.horizontal.history

import androidx.annotation.Keep

@Keep
data class NovelReadHistory(
    var contentId: Int = 0,
    var episodeId: Int = 0,
    var position: Int = -1
)
