/*
 * Carries the data for one author block, which AuthorViewHolder renders as a three-column grid.
 */
package contribution.intro

import app.feed3.ContributionIntroAction
import app.feed3.HomeFeedResponse

data class AuthorModel(
    val blockId: Int,
    val title: String?,
    val authors: List<HomeFeedResponse.FeedSection.FeedAuthor>?,
   val payload: ContributionIntroAction? = null,
)
