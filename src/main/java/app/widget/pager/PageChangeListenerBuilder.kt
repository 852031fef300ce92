package app.widget.pager

import androidx.viewpager.widget.ViewPager

/**
 * Forwards each ViewPager page callback to an optional lambda. A null lambda makes that callback
 * do nothing.
 */
class PageChangeListenerBuilder : ViewPager.OnPageChangeListener {
    var onPageScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null
    var onPageSelected: ((position: Int) -> Unit)? = null
    var onPageScrollStateChanged: ((state: Int) -> Unit)? = null

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }
}
