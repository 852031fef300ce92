package app.cartoon.viewbinder

import app.comment3.CommentThreadPage
import app.fiction.model.BaseEpisode
import app.fiction.model.TopicInfo

/**
 * Only header and item are kept; topicInfo and index are constructor arguments only.
 */
class ItemPayloadHolder(
    val header: CommentThreadPage,
    val item: BaseEpisode,
    topicInfo: TopicInfo,
    index: Int
)
