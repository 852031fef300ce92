package app.home.suggestion

import unnamed.ViewPagerHelper
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import home.SuggestionItem
import app.home.suggestion2.SuggestionResponse
import app.suggestion.ui.SuggestionPageFragment
import app.theme.ThemeManager
import app.util2.ActivityTracker
import app.util2.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import kotlin.random.Random

/**
 * Shows tabs over a paged list, with each tab's subItems split into pages of at most three.
 */
class LatestUpdateViewHolder(group: ViewGroup) :
    SuggestionHolder(group, R.layout.a76) {
    var tabModels: ArrayList<SuggestionResponse.SuggestionTab>? = null
    var pagerItems: MutableList<ArrayList<SuggestionResponse.SuggestionItem>> = mutableListOf()
    var selectedTabId: Int = -1
    var tabLayout: TabLayout? = null

    override fun bind(typeItem: SuggestionItem?) {
        typeItem!!
        tabLayout = findCachedView(R.id.ccc) as TabLayout
        val viewPagerCache = findCachedView<ViewPager>(R.id.d53)
        // Fragment pages need a FragmentActivity. The current activity is the fallback, and if
        // neither is one the bind returns without doing anything.
        val context = itemView.context as? FragmentActivity
            ?: ActivityTracker.getInstance().currentActivity.takeIf { it is FragmentActivity } as? FragmentActivity
            ?: return
        ViewPagerHelper.configurePager(
            viewPagerCache,
            pageMargin = ScreenUtils.dpToPxWithContext(viewPagerCache.context, 20f),
            widthRatio = 0.87f
        )
        val tabItems: ArrayList<SuggestionResponse.SuggestionTab>? =
            typeItem.tabs as? ArrayList<SuggestionResponse.SuggestionTab>
        // tabModels is null only before the first bind, so the listeners below are added once. The
        // first bind, and a later bind with different tabs, build the pages and tabs. The first
        // bind needs tabs; a later one without them empties the row.
        val currentTabs = tabModels
        if (currentTabs == null || currentTabs != tabItems) {
            val tabs = if (currentTabs == null) tabItems!! else tabItems.orEmpty()
            // group subItems by tabId
            val allSubItems = typeItem.subItems as ArrayList<SuggestionResponse.SuggestionItem>
            pagerItems = mutableListOf()
            tabs.forEach { tab ->
                // 过滤出当前 tab 的 subItems
                val subItemsForTab =
                    allSubItems.filter { it.tabId == tab.id }
                // 分组每 3 条为一页
                subItemsForTab.chunked(3).forEach { chunk ->
                    pagerItems.add(chunk as ArrayList<SuggestionResponse.SuggestionItem>)
                }
            }
            // pagerItems holds the pages of all tabs in tab order. For example, 7 items in the
            // first tab and 2 in the second give pages of 3, 3, 1 and 2.
            val pagerAdapter = TabPagerAdapter(context, pagerItems)
            viewPagerCache.adapter = pagerAdapter
            tabModels = tabItems
            // Old tabs are cleared first. selectedTabId starts at the first tab's id, or is -1
            // when there are no tabs.
            tabLayout!!.removeAllTabs()
            selectedTabId = -1
            tabModels?.forEachIndexed { index, tab ->
                tabLayout!!.addTab(tabLayout!!.newTab().setText(tab.name))
                if (index == 0) {
                    selectedTabId = tab.id
                }
            }
        }
        if (currentTabs == null) {
            // Sync tab selection with ViewPager
            viewPagerCache.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Selects the tab that owns the page and records that tab's id.
                override fun onPageSelected(pos: Int) {
                    val pageTabId = pagerItems.getOrNull(pos)?.firstOrNull()?.tabId
                    val tabIndex = tabModels?.indexOfFirst { it.id == pageTabId } ?: -1
                    tabLayout!!.getTabAt(tabIndex)?.select()

                    // 更新选中状态
                    val selectedTab = tabModels?.getOrNull(tabIndex)
                    selectedTabId = selectedTab?.id ?: -1
                }
            })
            // Sync ViewPager swipe with TabLayout click
            tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // A tab click smooth-scrolls the pager to the tab's first page, unless the current
                // page already belongs to that tab.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabId = tabModels?.getOrNull(tab.position)?.id
                    if (pagerItems.getOrNull(viewPagerCache.currentItem)?.firstOrNull()?.tabId != tabId) {
                        val firstPage = pagerItems.indexOfFirst { it.firstOrNull()?.tabId == tabId }
                        if (firstPage >= 0) viewPagerCache.setCurrentItem(firstPage, true)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        tabLayout!!.setTabTextColors(
            if (ThemeManager.isDarkMode()) {
                 AppCompatResources.getColorStateList(
                    context2!!,
                    R.color.vy
                )
            } else {
                 AppCompatResources.getColorStateList(
                    context2!!,
                    R.color.vz
                )
            }
        )
        // The TabLayout's first child holds the tab views; each gets a background chosen by theme.
        val tabContainer = tabLayout!!.getChildAt(0) as ViewGroup
        for (index in 0 until tabContainer.childCount) {
            val child = tabContainer.getChildAt(index)

            // Padding is saved before the background is set and restored afterwards, because
            // setting a background drawable can replace the view's padding.
            child?.let {
                // 获取当前的 padding
                val startPadding = it.paddingStart // 左 padding
                val topPadding = it.paddingTop // 上 padding
                val endPadding = it.paddingEnd // 右 padding
                val bottomPadding = it.paddingBottom // 下 padding

                // 设置背景
                ViewCompat.setBackground(
                    it,
                    AppCompatResources.getDrawable(
                        it.context, if (ThemeManager.isDarkMode()) {
                            R.drawable.app
                        } else {
                            R.drawable.apq
                        }
                    )
                )

                // 恢复 padding
                ViewCompat.setPaddingRelative(it, startPadding, topPadding, endPadding, bottomPadding)
            }
        }
    }


    internal class TabPagerAdapter(activity: FragmentActivity?, private val suggestionLists: List<ArrayList<SuggestionResponse.SuggestionItem>>) :
        FragmentPagerAdapter(activity!!.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Each page is a new SuggestionPageFragment that receives its items as a serializable
         * argument under KEY_SUGGESTION_ITEMS.
         */
        override fun getItem(position: Int): Fragment {
            val items = suggestionLists[position]
            val fragment = SuggestionPageFragment()
            val bundle = Bundle().apply {
                putSerializable("KEY_SUGGESTION_ITEMS", items)
            }
            fragment.setArguments(bundle)
            return fragment
        }
        // The random part is drawn once per adapter: a page keeps its id, so its detached
        // fragment is found again, while another adapter's pages still get other ids.
        private val idOffset = Random.nextLong(6000L)

        override fun getItemId(position: Int): Long {
            // 使用每个分组的 hashCode 加上随机数生成 ID
            val uniqueId = suggestionLists[position].hashCode().toLong()
            return uniqueId + idOffset
        }

        override fun getCount(): Int {
            return suggestionLists.size
        }
    }
}
