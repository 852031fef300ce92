package app.payment.ui

import android.os.Bundle
import belnotra.BasePageActivity
import app.animation.BasePayViewModel
import org.greenrobot.eventbus.Subscribe
import app.pay.PayHelper
import app.pay.tracking.ListenerRegistry
import app.payment.dialog.PayDialogManager
import billing.PurchaseResult
import model.state.SwitchState
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import org.greenrobot.eventbus.ThreadMode

/**
 * Base activity for payment screens.
 *
 *  - When [PayHelper.isPayBlocked] is true, [onCreate] hands over to [PayHelper.openPayPage]
 *    and finishes the activity
 *  - Otherwise it creates the [ListenerRegistry] that handles the Back button and lets
 *    [GoogleBillingClientProvider] handle uncompleted purchases
 *  - Pay dialogs are built with [dialogBuilder] and kept in [dialogManager]
 *  - On login status changes the products of [viewModel] are loaded again
 *
 * Subclasses can override [onPayResult]; [observeResult] subscribes it to the view model's
 * [BasePayViewModel.queryResultData].
 */
abstract class BasePayActivity<VM : BasePayViewModel> : BasePageActivity() {
    /**
     * Set only in onCreate after the pay-block check; while it is null, Back falls through to the
     * default handling.
     */
    var backPressHandler: ListenerRegistry? = null
    var dialogBuilder = PayDialogManager.Builder()
    var dialogManager: PayDialogManager? = null

    var viewModel: VM? = null
    /** 处理支付结果 */
    open fun onPayResult(purchaseResult: PurchaseResult) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the registry and the purchase retry, so backPressHandler stays null
        // for a blocked activity.
        if (PayHelper.isPayBlocked()) {
            PayHelper.openPayPage(this@BasePayActivity)
            finish()
            return
        }
        backPressHandler = ListenerRegistry()
        GoogleBillingClientProvider.instance.tryHandleUncompletedPurchase(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(@Suppress("UNUSED_PARAMETER") event: SwitchState) {
        // Events can still arrive after the activity is destroyed; products are not reloaded then.
        if (isDestroyed) return
        viewModel?.loadProducts()
    }

    /** 订阅支付结果 */
    open fun observeResult() {
        // 订阅支付结果
        viewModel?.queryResultData?.observe(this@BasePayActivity) { result ->
            onPayResult(result)
        }
    }

    override fun onBackPressed() {
        val listener = backPressHandler
        var handled = false

        // 触发独立监听器
        if (listener != null) {
            // With no pending listeners, Back finishes the activity. Otherwise every listener
            // fires once and the list is dropped, so the next Back press finishes.
            val listenerList = listener.listenerList
            if (listenerList == null) {
                finish()
            } else {
                for (backListener in listenerList.listeners) {
                    backListener.onTriggered()
                }
                listenerList.listeners.clear()
                listener.listenerList = null
            }

            // Any registry counts as handled, so super.onBackPressed only runs when onCreate
            // returned early.
            handled = true
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * State value for which RechargeStateCallback hides both coupon views.
         */
        const val INITIAL_STATE: Int = 0
    }
}
