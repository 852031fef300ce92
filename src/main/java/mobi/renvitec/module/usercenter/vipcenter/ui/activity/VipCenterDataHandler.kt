/*
 * Receives each PayItem the view model emits and closes the loading dialog first. A result without
 * a detail shows a tappable error view, and a tap on it hides the view and starts a new load.
 * Otherwise the handler builds the list adapter, attaches a scroll listener, starts the SKU query
 * and reveals the subscribe button.
 */
package mobi.renvitec.module.usercenter.vipcenter.ui.activity

import android.view.View
import app.vip.listeners.VipCenterCallbacks
import app.vip.listeners.VipScrollListener
import app.vipcenter.VipCenterAdapter
import subscription.PayItem

class VipCenterDataHandler(private val activity: VipCenterActivity) : Function1<PayItem, Unit> {
    override fun invoke(payItem: PayItem) {
        activity.hideLoadingDialog()
        if (payItem.detail == null) {
            activity.errorViewHolder.run {
                errorView.visibility = View.VISIBLE
                errorView.setOnClickListener {
                    errorView.visibility = View.GONE
                    activity.loadVipData()
                }
            }
        } else {
            // A null or empty productId becomes "-1" before the adapter receives the item.
            if (payItem.productId.isNullOrEmpty()) {
                payItem.productId = "-1"
            }

            val rv = activity.rvVipCenter

            // Each successful emission builds a new adapter that replaces the previous one on the
            // list.
            activity.adapter =
                VipCenterAdapter(payItem, VipCenterCallbacks(activity)).also {
                    rv.adapter = it
                }

            activity.rvVipCenter.addOnScrollListener(VipScrollListener(activity))

            // The SKU query runs only after a result with a detail has arrived.
            activity.viewModel
                .querySku()

            val fl = activity.flSubscribeNow

            fl.visibility = View.VISIBLE
        }
    }
}
