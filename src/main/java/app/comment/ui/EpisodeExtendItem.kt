package app.comment.ui

import app.comic.model.ContentDetail

/**
 * The extension block an episode carries, with the ids of the content and episode it belongs to.
 */
class EpisodeExtendItem(val contentId: Int, val episodeId: Int, val extend: ContentDetail.ExtendInfo)
