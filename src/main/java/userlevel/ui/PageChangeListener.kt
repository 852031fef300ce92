/*
 * Pager callback that passes each newly selected page position to the header's scheduleSelect, the
 * same entry point LevelSelectedLambda calls.
 */
package userlevel.ui

import androidx.viewpager2.widget.ViewPager2
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder

class PageChangeListener(private val widget: LvHeaderViewHolder) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        val tag = widget.TAG
        widget.scheduleSelect(position)
    }
}
