package app.comments.adapter

import app.comic.model.ContentDetail

/**
 * The row that closes the list of an episode, holding the episode it closes.
 */
class ContentEndItem(val episode: ContentDetail)
