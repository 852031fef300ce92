/*
 * Turns a billing purchase result into feedback for the VIP center: a toast or dialog, an
 * analytics event, and a PayActionEvent on the default EventBus. The branch is chosen by
 * result.state. Analytics events are sent only while the view model has a current product id, but
 * the bus event for cancel, success and failure is posted either way.
 */
package app.vip.listeners

import app.core2.UserManager
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.payaction.PayActionEvent
import app.ui.popup.ToastCompat

import com.toon.novel.ease.R

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity
import billing.PurchaseResult

import org.greenrobot.eventbus.EventBus

// Receiver class to handle the result of a purchase
class PurchaseResultHandler(
    private val receiver: VipCenterActivity
) : (PurchaseResult) -> Unit {
    // Override the invoke method to handle the purchase result
    override fun invoke(result: PurchaseResult) {
        // States -2, 2, 3 and 1 are handled explicitly; every other value, including 0, takes the
        // failure branch.
        when (result.state) {
            -2 -> {
                // If purchase result is canceled
                receiver.viewModel.currentProductId?.let { productId ->
                    // Report purchase cancellation event
                    val builder = EventReporter.Event("BuyVipCancel")
                    builder.put("product_id", productId)
                    builder.send()
                }
                // Notify subscribers of the cancellation
                EventBus.getDefault().post(PayActionEvent(PayActionEvent.PayAction.PayCancel))
            }

            2, 3 -> {
                // If purchase is successful
                val alertDialogBuilder = InfoDialog.InfoDialogBuilder(receiver)
                alertDialogBuilder.setTitle(R.string.bp8)
                alertDialogBuilder.setMessage(R.string.bp7)
                alertDialogBuilder.setPositiveText(R.string.mx)
                // Tapping the positive button refetches the user profile, passing
                // VipDismissListener as its callback.
                alertDialogBuilder.positiveListener =
                    BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ -> UserManager.fetchProfile(receiver, VipDismissListener(receiver)) }
                val alertDialog = InfoDialog(alertDialogBuilder)
                alertDialog.show()
                receiver.viewModel.currentProductId?.let { productId ->
                    // Report successful purchase event
                    val builder = EventReporter.Event("BuyVipSuccess")
                    builder.put("product_id", productId)
                    // Success and failure events are flagged immediate; the cancel event is not.
                    builder.immediate = true
                    builder.send()
                }
                // Notify subscribers of the successful payment
                EventBus.getDefault().post(PayActionEvent(PayActionEvent.PayAction.PaySuccess))
            }

            // State 1 only shows a long toast: no event is reported and nothing is posted to the
            // bus.
            1 -> {
                ToastCompat.showLongRes(R.string.au9)
            }

            else -> {
                // If purchase is unsuccessful, handle the error
                receiver.viewModel.currentProductId?.let { productId ->
                    val retryCount = result.retries
                    var errorMessage = result.msg

                    // Report purchase failure event
                    val builder = EventReporter.Event("BuyVipFailure")
                    // error_code is filled from result.retries.
                    builder.put("error_code", retryCount)
                    builder.put("product_id", productId)
                    builder.put("error_message", result.msg)
                    builder.immediate = true
                    builder.send()

                    // A retries value of 7 for a user who is already VIP shows a fixed message
                    // instead of result.msg.
                    if (result.retries == 7 && UserManager.isVip()) {
                        ToastCompat.showLongRes(R.string.bp9)
                    } else {
                        errorMessage?.let { message ->
                            // Filter out empty error messages
                            val nonEmptyMessage = message.takeIf { it.isNotEmpty() }
                            nonEmptyMessage?.let {
                                ToastCompat.showShort(it)
                            }
                        }
                    }
                }
                // Posted even when there is no product id, unlike the failure event above.
                EventBus.getDefault().post(PayActionEvent(PayActionEvent.PayAction.PayFailed))
            }
        }
    }
}
