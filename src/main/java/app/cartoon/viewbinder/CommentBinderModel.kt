/*
 * Pairs a comment thread page with the episode it belongs to.
 */
package app.cartoon.viewbinder

import app.comment3.CommentThreadPage
import app.fiction.model.BaseEpisode

data class CommentBinderModel(
    val commentModel: CommentThreadPage,
    val episodeModel: BaseEpisode
)
