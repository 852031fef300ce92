/*
 * Rebuilds the ranking screen's filter tabs whenever a filter response arrives, then reapplies the
 * view model's selected filter. A non-null top filter list gets a new pager adapter and a freshly
 * attached tab mediator. The selection is posted to the pager so it runs on a later message-loop
 * pass, after the new adapter is in place.
 */
package app.ranking

import app.ranking2.FilterPagerAdapter
import app.ranking3.RankingFilterResponse
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Lambda
import mobi.renvitec.function.rank.RankingActivity
import app.dispatch.ArgTaskRunnable

internal class TopFilterObserver(private val activity: RankingActivity) : Lambda<Unit>(1), Function1<RankingFilterResponse?, Unit> {
    /**
     * Kept between calls so the previous mediator is detached before another one binds the same
     * tab layout and pager.
     */
    private var mediator: TabLayoutMediator? = null
    override fun invoke(rankingFilterResponse: RankingFilterResponse?) {
        val list = rankingFilterResponse?.topFilterItems
        if (list != null) {
            mediator?.detach()
            activity.binding.viewPager.setAdapter(FilterPagerAdapter(activity, list))
            TabLayoutMediator(activity.binding.tabLayout, activity.binding.viewPager) { tab, position ->
                val filterGroup = list.getOrNull(position)
                // A missing group or a null name yields a blank tab title.
                tab.text = if (filterGroup?.name == null) "  " else filterGroup.name
            }.also { mediator = it }.attach()
        }
        // Runs even when the list is null, so the selection is also reapplied to the current
        // adapter.
        val rankEntry = activity.viewModel.selectedFilter
        if (rankEntry != null) {
            activity.binding.viewPager.post(ArgTaskRunnable(activity, rankEntry, 9))
        }
    }
}
