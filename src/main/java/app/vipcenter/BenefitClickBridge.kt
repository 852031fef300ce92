/*
 * Forwards a selected row index to the benefit adapter's click listener unchanged.
 */
package app.vipcenter

import app.viewholder.IconTitleHolder

class BenefitClickBridge(val adapter: VipBenefitAdapter) : IconTitleHolder.OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        adapter.listener.onItemClick(index)
    }
}
