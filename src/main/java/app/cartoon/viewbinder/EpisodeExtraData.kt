package app.cartoon.viewbinder

import app.comic.model.ContentDetail
import app.comment3.EpisodeExtraInfo

/**
 * An episode together with the extra info loaded for it, for the row below the episode.
 */
class EpisodeExtraData(val extraInfo: EpisodeExtraInfo, val episode: ContentDetail)
