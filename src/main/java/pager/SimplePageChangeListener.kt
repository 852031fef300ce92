package pager

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener that hands each newly selected position to onPageSelected; scrolling
 * and scroll-state changes are not reported. Nothing is called while onPageSelected is null.
 */
class SimplePageChangeListener : ViewPager.OnPageChangeListener {
    var onPageSelected: ((Int) -> Unit)? = null

    override fun onPageSelected(position: Int) {
        this.onPageSelected?.invoke(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
