package contribution.intro

import app.feed3.ContributionIntroModel

/**
 * Unlike the other block models, events is non-null, and both fields are reassignable.
 */
data class BannerModel(
    var title: String?,
    var events: List<ContributionIntroModel.Block.FeedEvent>
)
