/*
 * Reports a tab-shown event for each page the pager selects, the coins event for position 0 and
 * the ads event for any other position. It then stores that position in the holder's selectedTab,
 * which selectTab reads.
 */
package app.ixdatra.unlock

import androidx.viewpager2.widget.ViewPager2
import mobi.renvitec.common.event.EventReporter

class PageChangeCallback constructor(val holder: UnlockClassicalHolder) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            EventReporter.reportCommonShow("IxdaTraUnlockCoinsTab", null)
        } else {
            EventReporter.reportCommonShow("IxdaTraUnlockAdsTab", null)
        }
        holder.selectedTab = position
    }
}
