/*
 * Adapts VipBenefitAdapter item clicks to BenefitsHolder.OnBenefitSelectedListener, passing the
 * position unchanged.
 */
package app.viewholder

import app.vipcenter.VipBenefitAdapter

class ForwardingIndexListener(
    val listener: BenefitsHolder.OnBenefitSelectedListener
) : VipBenefitAdapter.ItemClickListener {
    override fun onItemClick(position: Int) {
        listener.onBenefitSelected(position)
    }
}
