/*
 * Carries the loaded detail and episode content as one list item.
 */
package app.altazo

import app.comic.model.ComicEpisode
import app.fiction.model.FictionDetailResponse.FictionInfo

class DetailContentPair(
    val detail: FictionInfo,
    val content: ComicEpisode
)
