/*
 * Builds the ranking pager inside a search screen from the holder's parent view and fragment. With
 * the app_setting.search_mode_new flag on, it finds the scrollable host and ViewPager and styles
 * the pager. It then waits for the first autocomplete-results emission to install a
 * RankingPagerAdapter, and asks the callback to fetch ranking filters. When the holder is
 * selected, it also registers a fragment-result listener, and with the flag on it resizes the host
 * from heightByPosition on each page change. The flags attached and pagerAdapterSet make setup and
 * adapter creation happen at most once.
 */
package ranking

import unnamed.ViewPagerHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.feed.model.FragmentHolder
import app.feed.model.RequestParams
import app.observer.ActivityFlagObserver
import app.util2.ScreenUtils
import app.util2.AbilityConfig
import com.toon.novel.ease.R
import mobi.renvitec.home.base.fragment.search.SearchRankingFragment
import mobi.renvitec.home.base.fragment.search.TopTagsRankingFragment
import pager.SimplePageChangeListener

class RankingTabsController(
    val model: FragmentHolder
) {
    /**
     * Assigned only when the flag is on, so setScrollableHostHeight must not run with the flag
     * off.
     */
    lateinit var scrollableHost: View
    lateinit var viewPager: ViewPager
    @JvmField
    val heightByPosition = HashMap<Int, Int>()

    @Volatile
    var attached: Boolean = false

    @Volatile
    var pagerAdapterSet: Boolean = false

    fun setupTabs() {
        // Set true only at the end, so a second call does nothing, while a call that throws midway
        // can be retried.
        if (attached) return
        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
            scrollableHost = model.parentView.findViewById(R.id.bi6)
            viewPager = model.parentView.findViewById(R.id.d57)
            viewPager.overScrollMode = View.OVER_SCROLL_NEVER
            // The offscreen page limit is left at its default, as in LatestUpdateViewHolder.
            ViewPagerHelper.configurePager(
                pager = viewPager,
                pageMargin = ScreenUtils.dpToPxWithContext(viewPager.context, 16f),
                widthRatio = 0.76f,
            )
            // The height listener is added only for a selected holder, the same case that adds the
            // top-tags page.
            if (model.selected) {
                viewPager.addOnPageChangeListener(SimplePageChangeListener().apply {
                    onPageSelected = ::setScrollableHostHeight
                })
            }
        }
        // Registered whenever the holder is selected, even with the flag off, and tied to the view
        // lifecycle so it is removed with the view.
        if (model.selected) {
            model.fragment.childFragmentManager.setFragmentResultListener(
                /* requestKey = */
                "SEARCH_RANKING_REQUEST_KEY",
                /* lifecycleOwner = */
                model.fragment.viewLifecycleOwner,
                /* listener = */
                RankingResultListener(this)
            )
        }
        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
            val liveData = model.callback.autoCompleteResultsLive
            liveData.observe(model.fragment.viewLifecycleOwner, ActivityFlagObserver({ items: List<Triple<String, String, HashMap<String, String>>> ->
                if (pagerAdapterSet) return@ActivityFlagObserver Unit
                viewPager.adapter = RankingPagerAdapter(
                    fragment = model.fragment,
                    items = items,
                    pageSource = model.pageSource,
                    hasTopTags = model.selected
                )
                pagerAdapterSet = true
            }, 10))
        }
        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false)) {
            model.callback.fetchSearchRankingFilters()
        }
        attached = true
    }

    private fun setScrollableHostHeight(position: Int) {
        // A position with no stored height collapses the host to 0 pixels.
        scrollableHost.layoutParams.height = heightByPosition[position] ?: 0
    }

    class RankingPagerAdapter(
        fragment: Fragment,
        val items: List<Triple<String, String, HashMap<String, String>>>,
        val pageSource: String,
        val hasTopTags: Boolean
    ) : FragmentStatePagerAdapter(fragment.childFragmentManager, 1) {
        override fun getItem(position: Int): Fragment {
            // With top tags, page 1 is the top-tags page; a single page (no items) is also top
            // tags. Example: 3 items give 4 pages, and positions 0, 2 and 3 map to items 0, 1 and
            // 2.
            val resolvedFragment = if (!hasTopTags || (count != 1 && position != 1)) {
                val itemIndex = if (hasTopTags && position > 1) position - 1 else position
                val item = items[itemIndex]
                SearchRankingFragment.newInstance(RequestParams().apply {
                    // type receives the page position, not the item index, so it is shifted by one
                    // past the top-tags page.
                    type = position
                    name = item.first
                    url = item.second
                    params = item.third
                    content = pageSource
                    enabled = hasTopTags
                })
            } else {
                TopTagsRankingFragment().apply {
                    arguments = Bundle().apply {
                        // RankingBaseFragment reads this key in onAttach to learn its page.
                        putInt("KEY_POSITION", position)
                    }
                }
            }
            return resolvedFragment
        }

        override fun getCount(): Int {
            // One extra page is counted for top tags when enabled.
            return items.size + if (hasTopTags) 1 else 0
        }
    }
}
