/*
 * Connects the activity's tab layout and view pager. It looks both up when constructed, so the
 * activity's content view must already be set. It registers a page change callback whose overrides
 * only call the base methods.
 */
package contribution.aitool

import androidx.viewpager2.widget.ViewPager2
import belnotra.BasePageActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R

class TabsPagerController (var activity: BasePageActivity) {

    /**
     * Built on first access and bound to the activity given to the constructor.
     */
    private val pagerAdapter by lazy { DraftTabsAdapter(activity) }

    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pendingPosition: Int? = 0
    private var selectedPosition = 0
    /**
     * If the id is absent, the null lookup result fails the non-null property check with a
     * NullPointerException during construction.
     */
    private val viewPager: ViewPager2 = activity.findViewById(R.id.d4u)

    private val tabLayout: TabLayout = activity.findViewById(R.id.c9g)

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

}
