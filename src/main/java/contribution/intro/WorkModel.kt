package contribution.intro

import contribution.model.ContributionIntroResponse

/**
 * Title may be null; works fill BlockViewHolder's grid in list order.
 */
data class WorkModel(val title: String?, val works: List<ContributionIntroResponse.FeedSection.FeedWork>)
