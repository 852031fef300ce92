package app.vip.listeners

import app.vipcenter.VipCenterAdapter

import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity

class VipCenterCallbacks(private val activity: VipCenterActivity) : VipCenterAdapter.VipCenterListener {
    /**
     * Both strings are ignored. The purchase uses whatever product the view model has selected.
     */
    override fun onProductClick(first: String, second: String) {
        // Handle product selection from the list
        activity.viewModel.subVip(activity)
    }

    override fun onRefresh() {
        // Reload the VIP content list
        activity.loadVipData()
    }

    override fun onBenefitClick(index: Int) {
        // Perform a smooth scroll to the selected VIP benefit
        activity.rvVipCenter.smoothScrollToPosition(index)
    }
}
