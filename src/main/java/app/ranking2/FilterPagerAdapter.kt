/*
 * Supplies ViewPager2 with one page per filter group in items, where each page is a new
 * RankingSubFragment whose arguments carry just its index under "pagePosition".
 */
package app.ranking2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ranking3.RankingFilterResponse
import subrank.RankingSubFragment

/**
 * ViewPager2的适配器
 */
class FilterPagerAdapter(
    fragmentActivity: FragmentActivity,
    val items: List<RankingFilterResponse.FilterGroup>
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The page count follows the list size, so an empty list shows no pages.
     */
    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment {
        val fragment = RankingSubFragment()
        fragment.arguments = Bundle().apply {
            putInt("pagePosition", position)
        }
        return fragment
    }
}
