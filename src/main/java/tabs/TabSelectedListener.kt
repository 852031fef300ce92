package tabs

import com.google.android.material.tabs.TabLayout
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import mobi.renvitec.widget.textview.TabTextView

/**
 * Keeps the labels of a [ThemeTabLayout] in step with the selection: the selected tab's label
 * switches to its selected size and typeface, the one left goes back to the normal ones.
 */
class TabSelectedListener(private val tabLayout: ThemeTabLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView as? TabTextView)?.textView?.isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TabTextView)?.textView?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
