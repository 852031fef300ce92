/*
 * Keeps a TextView showing the selected ViewPager2 page as a one-based counter: position 0 of 5
 * pages shows "1/5".
 */
package image

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

class PageIndicatorListener(
    @JvmField val pageCount: Int,
    @JvmField val indicatorView: TextView
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val text = "${position + 1}/$pageCount"
        indicatorView.text = text
    }
}
