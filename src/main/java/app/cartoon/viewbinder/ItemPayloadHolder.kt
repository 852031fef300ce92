package app.cartoon.viewbinder

import app.comment3.CommentThreadPage
import app.fiction.model.BaseEpisode

/**
 * The comment page of an episode and the episode it belongs to.
 */
class ItemPayloadHolder(
    val header: CommentThreadPage,
    val item: BaseEpisode
)
