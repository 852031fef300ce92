/*
 * Holds a banner block's heading and the events shown in its grid.
 */
package contribution.intro

import app.feed3.HomeFeedResponse

data class BannerModel(
    var title: String?,
    var events: List<HomeFeedResponse.FeedSection.FeedEvent>
)
