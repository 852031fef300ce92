/*
 * Holds a comment block's optional heading and optional comment list.
 */
package contribution.intro

import app.feed3.HomeFeedResponse

data class CommentModel(
    val title: String?,
    val comments: List<HomeFeedResponse.FeedSection.FeedSectionComment>?
)
