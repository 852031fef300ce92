package mobi.renvitec.module.views

import androidx.viewpager2.widget.ViewPager2

/**
 * The page callback that a ZoomFrameLayout registers on its ViewPager2 (it keeps it as
 * pageChangeCallback to unregister it later): every page event goes on to the layout's
 * PageScrollListener.
 */
class ZoomPageChangeCallback(
    val layout: ZoomFrameLayout,
    private val listener: ZoomFrameLayout.PageScrollListener
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        listener.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }
}
