/*
 * Writes each newly selected ViewPager2 page index into pointsViewModel.pointsCount, so it tracks
 * the visible tab.
 */
package points.ui

import androidx.viewpager2.widget.ViewPager2

class TabPageChangeListener(private val fragment: BenefitCenterFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.pointsViewModel.pointsCount.value = position
    }
}
