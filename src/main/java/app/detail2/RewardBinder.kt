/*
 * Passes every support response, null included, straight to the fans-ranking adapter and redraws
 * it, so a null response clears its item.
 */
package app.detail2

import app.detail.FansRankingAdapter
import app.gift.SupportResponse
import kotlin.jvm.internal.Lambda

class RewardBinder(
    private val rewardAdapter: FansRankingAdapter
) : Lambda<Unit>(1), Function1<SupportResponse?, Unit> {
    override fun invoke(rank: SupportResponse?) {
        rewardAdapter.item = rank
        rewardAdapter.notifyDataSetChanged()
    }
}
