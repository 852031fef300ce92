package tabext

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener set up with blocks: onSelected, onUnselected and onReselected each give the
 * block run for that event; an event without a block does nothing.
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {
    private var selected: ((TabLayout.Tab) -> Unit)? = null
    private var unselected: ((TabLayout.Tab) -> Unit)? = null
    private var reselected: ((TabLayout.Tab) -> Unit)? = null

    fun onSelected(block: (TabLayout.Tab) -> Unit) {
        selected = block
    }

    fun onUnselected(block: (TabLayout.Tab) -> Unit) {
        unselected = block
    }

    fun onReselected(block: (TabLayout.Tab) -> Unit) {
        reselected = block
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        unselected?.invoke(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        reselected?.invoke(tab)
    }
}
