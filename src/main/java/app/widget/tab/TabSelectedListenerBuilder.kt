package app.widget.tab

import com.google.android.material.tabs.TabLayout

/**
 * Forwards each TabLayout selection callback to an optional lambda. A null lambda makes that
 * callback do nothing.
 */
class TabSelectedListenerBuilder : TabLayout.OnTabSelectedListener {
    var onTabSelected: ((tab: TabLayout.Tab) -> Unit)? = null
    var onTabUnselected: ((tab: TabLayout.Tab) -> Unit)? = null
    var onTabReselected: ((tab: TabLayout.Tab) -> Unit)? = null

    override fun onTabSelected(tab: TabLayout.Tab) {
        onTabSelected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        onTabUnselected?.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        onTabReselected?.invoke(tab)
    }
}
