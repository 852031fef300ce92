/*
 * Builds a tabbed rank section by pairing the item's tabs with their sub-items, with one
 * RecommendRankFragment page per pair. isRankEnabled must run first and succeed, because
 * createAdapter reads the pairs it stores. Selecting a tab logs a show event for every item on
 * that tab's page. The adapter reports a page's estimated content height through the callback when
 * the page is created, and again each time it is selected.
 */
package app.home.suggestion

import android.os.Bundle
import android.util.ArrayMap
import android.util.Pair
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.callback4.ResultCallback
import app.home.suggestion2.SuggestionResponse
import app.home.suggestion2.SuggestionResponse.SuggestionItem
import app.home.suggestion2.SuggestionResponse.SuggestionTab
import app.suggestion.ui.RecommendRankFragment
import com.google.android.material.tabs.TabLayout
import mobi.renvitec.common.event.CommonSuggestionEventLogger

class TabbedSuggestionFeed(parent: ViewGroup) : BaseRecommendRankViewHolder(parent) {
    private var tabPages: List<Pair<SuggestionTab, List<SuggestionItem>>>? = null

    init {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val position = tab.position
                (adapter as? TabPagerAdapter)?.let { adapter ->
                    adapter.tabPages[position].second.forEach {
                        CommonSuggestionEventLogger.logShow(it.createLogFields())
                    }
                }

            }
        })
    }

    override fun createAdapter(
        context: FragmentActivity,
        estimatedHeight: ResultCallback<Int>?
    ): BaseRecommendRankViewHolder.TabPagerAdapterBase {
        // Needs a prior isRankEnabled that returned true; otherwise tabPages is null and !!
        // throws.
        return TabPagerAdapter(context, tabPages!!, estimatedHeight)
    }

    override fun isRankEnabled(): Boolean {
        val itemData = item ?: return false
        // Returns tab and item-list pairs; a null or empty result turns the section off and keeps
        // the earlier tabPages.
        val tabPages = SuggestionResponse.TabGrouper.groupByTab(itemData.tabs, itemData.subItems)

        if (tabPages == null || tabPages.isEmpty()) {
            return false
        }
        this.tabPages = tabPages
        return true


    }

    class TabPagerAdapter(activity: FragmentActivity, val tabPages:List<Pair<SuggestionTab, List<SuggestionItem>>>, listener: ResultCallback<Int>?) : BaseRecommendRankViewHolder.TabPagerAdapterBase(activity) {

        /**
         * Maps a page position to a function that recomputes that page's height. Entries are added
         * only in createFragment, so selecting a page that has not been created reports nothing.
         */
        private val pageCallbacks = ArrayMap<Int, () -> Int>()

        private val listener: ResultCallback<Int>? = listener

        override fun getItemCount(): Int {
            return tabPages.size
        }

        override fun createFragment(position: Int): Fragment {
            val items = tabPages[position].second
            // The list is copied into an ArrayList, which is Serializable, so it can be stored in
            // the Bundle.
            val itemList = ArrayList(items)
            val fragment = RecommendRankFragment()
            fragment.arguments = Bundle().also {
                it.putSerializable("KEY_SUGGESTION_ITEMS", itemList)
            }

            // For example, a page of 5 items reports estimateContentHeight(5) at creation and
            // again on each selection.
            pageCallbacks[position] = { fragment.estimateContentHeight(items.size) }

            // Creation and later page selection both report the estimate for items.size.
            listener?.onResult(fragment.estimateContentHeight(items.size))
            return fragment
        }

        override fun getPageTitle(position: Int): String? {
            return tabPages[position].first?.name
        }

        /**
         * Each read of this property returns a new callback object.
         */
        override val pageChangeCallback: ViewPager2.OnPageChangeCallback get() {
            return object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val provider = pageCallbacks[position] ?: return
                    val height = provider.invoke()
                    listener?.onResult(height)
                }
            }
        }
    }
}
