/*
 * Turns a comic episode's image list into display items, each carrying the episode id and a
 * watermark built from the episode's watermark fields. Every image's index is written back as its
 * position in the full list.
 */
package cartoon.reader

import app.comic.model.ComicEpisode
import app.reader5.isWithinLimit

class EpisodeContentItem(
    val item: ComicEpisode.ComicImage,
    val episodeId: Int,
    val watermark: Cover,
    val parentId: Int? = null,
) {
    companion object {
        fun toItemList(episode: ComicEpisode): List<EpisodeContentItem> {
            val id = episode.episodeId
            val watermark = Cover(
                text = episode.watermarkUrl,
                width = episode.watermarkWidth,
                height = episode.watermarkHeight,
            )
            val urlList = episode.data.orEmpty()
            // When isWithinLimit(1, episodeWeight) holds, only images with id 0 or below become
            // items, while indexes still count every image; otherwise all images are kept.
            return if (isWithinLimit(1, episode.episodeWeight)) {
                buildList {
                    urlList.forEachIndexed { index, item ->
                        item.index = index
                        if (item.id <= 0) {
                            add(EpisodeContentItem(item, id, watermark))
                        }
                    }
                }
            } else {
                urlList.mapIndexed { index, item ->
                    item.index = index
                    EpisodeContentItem(item, id, watermark)
                }
            }
        }
    }

}
