/*
 * Reports a tab-enter event through the fragment each time ViewPager2 selects a new page.
 */
package app.channel2

import androidx.viewpager2.widget.ViewPager2

internal class TabPageChangeListener(private val fragment: ChannelFragment) : ViewPager2.OnPageChangeCallback() {
	override fun onPageSelected(position: Int) {
		super.onPageSelected(position)
		fragment.reportTabEnter()
	}
}
