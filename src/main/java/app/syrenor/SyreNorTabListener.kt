/*
 * Restyles a tab's custom view when the selection changes. The selected tab gets the fragment's
 * primary color, a medium typeface and the selected state, and the unselected tab gets the theme
 * color and a regular typeface. Tabs whose custom view is not an MTypefaceTextView are left
 * unchanged, and reselection does nothing.
 */
package app.syrenor

import com.google.android.material.tabs.TabLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

class SyreNorTabListener(private val fragment: SyreNorPageFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab ?: return
        // Colors are read from the fragment on every event, not cached.
        val colors = fragment.colors
        (tab.customView as? MTypefaceTextView)?.let {
            it.setTextColor(colors.primaryColor.value)
            it.setMediumTypeface()
            it.isSelected = true
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab ?: return
        val colors = fragment.colors
        (tab.customView as? MTypefaceTextView)?.let {
            it.setTextColor(colors.colorForTheme)
            it.setRegularTypeface()
            // Clearing the flag lets state-based drawables follow the deselection.
            it.isSelected = false
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
