/*
 * Rebuilds the owner's filter tabs each time a filter response arrives. It stores the filters on
 * the owner and makes a new pager adapter from them. When there are any filters, it also shows the
 * tab strip and links it to the pager.
 */
package app.syrenor

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FiltersUpdateHandler(val owner: ZoneChildTagFragment) : (FilterResponse?) -> Unit {
    override fun invoke(response: FilterResponse?) {
        owner.filters = response?.data?.filters
        val childTab = owner.childTab
        // With no childTab the category is 0, and the adapter adds no category_id for 0.
        val categoryId = if (childTab == null) 0 else childTab.categoryId
        val filters = owner.filters
        if (filters == null || filters.isEmpty())
        {
            owner.binding.tabLayout.setVisibility(View.GONE)
            owner.pagerAdapter = ZoneChildTagFragment.ChildTabPagerAdapter(categoryId, owner, emptyList())
            owner.binding.viewPager.setAdapter(owner.pagerAdapter)
        }
            else
            {
                owner.binding.tabLayout.setVisibility(View.VISIBLE)
                owner.pagerAdapter = ZoneChildTagFragment.ChildTabPagerAdapter(categoryId, owner, filters)
                owner.binding.viewPager.setAdapter(owner.pagerAdapter)
                // Four or more filters make the tabs scroll; with three or fewer the tab mode is
                // left as it was.
                if (filters.size > 3) {
                    owner.binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                }

                // 移除旧的混合器（如果存在）
                owner.tabMediator?.detach()

                // 创建新的混合器并绑定
                val mediator = TabLayoutMediator(
                    owner.binding.tabLayout,
                    owner.binding.viewPager
                )                { tab, position ->
                    tab.text = owner.filters?.getOrNull(position)?.name
                }
                // Kept on the owner so the next response can detach it before a new one is
                // attached.
                owner.tabMediator = mediator
                mediator.attach()
            }
        }
    }
