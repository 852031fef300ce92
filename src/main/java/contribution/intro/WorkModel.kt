/*
 * Holds a block title, which may be null, and the works shown under it.
 */
package contribution.intro

import app.feed3.HomeFeedResponse

data class WorkModel(val title: String?, val works: List<HomeFeedResponse.FeedSection.FeedWork>)
