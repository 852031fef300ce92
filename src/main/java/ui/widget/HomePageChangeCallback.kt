/*
 * Keeps a HomeLiveScrollView in step with a ViewPager2 by scrolling it, with true, to each newly
 * selected page position.
 */
package ui.widget

import androidx.viewpager2.widget.ViewPager2
import mobi.renvitec.widget.view.HomeLiveScrollView

class HomePageChangeCallback(private val liveScrollView: HomeLiveScrollView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        liveScrollView.scrollTo(position, true)
    }
}
