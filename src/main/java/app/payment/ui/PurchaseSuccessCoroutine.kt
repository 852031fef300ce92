/*
 * After a purchase succeeds, decides which dialog GeneralPayActivity shows. A first recharge shows
 * only the first-recharge dialog and stops there. Otherwise it waits for a recharge lottery query
 * made with the receipt token, or gets null when there is no token or no view model. It then shows
 * the pay success dialog on the main thread, and clicking that dialog opens the lottery URL when
 * one exists.
 */
package app.payment.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.animation.InAppPurchaseViewModel
import app.payment.dialog.FirstRechargeDialog
import app.payment.dialog.PayDialogManager
import app.payment.dialog.PaySuccessDialog
import app.animation.queryRechargeLottery
import app.nav.UrlHandlerRouter
import billing.PurchaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity
import recharge.ClickResponse
import kotlin.coroutines.resume

/**
 * Coroutine run by [GeneralPayActivity] after a successful purchase: it shows the first
 * recharge dialog, or else the pay success dialog, linked to the recharge lottery when there is one.
 */
internal suspend fun CoroutineScope.purchaseSuccessCoroutine(
    activity: GeneralPayActivity,
    payViewModel: InAppPurchaseViewModel,
    purchaseResult: PurchaseResult,
) {
    val firstRecharge = payViewModel.firstRecharge
    // The first-recharge dialog takes the place of the pay success dialog, so in this case no
    // lottery is queried.
    if (firstRecharge?.data?.isFirstRecharge == true) {
        withContext(Dispatchers.Main.immediate) {
            FirstRechargeDialog(activity, payViewModel.firstRecharge).show()
        }
        return
    }

    val receiptToken = purchaseResult.receiptToken
    val viewModel = activity.viewModel
    val rechargeLotteryModel: ClickResponse? =
        if (receiptToken != null && viewModel != null) {
            // The outer continuation gets the lottery model if the inner query resumes with one.
            // If the query job ends without that, the watcher resumes it with null. The isActive
            // checks make sure it is resumed only once.
            suspendCancellableCoroutine { continuation ->
                val queryJob = viewModel.viewModelScope.launch {
                    val model = suspendCancellableCoroutine<ClickResponse> { c ->
                        viewModel.viewModelScope.launch { queryRechargeLottery(receiptToken, viewModel, c) }
                    }
                    if (continuation.isActive) continuation.resume(model)
                }
                // Resumes with null when the query ended without a result
                viewModel.viewModelScope.launch {
                    queryJob.join()
                    if (continuation.isActive) continuation.resume(null)
                }
            }
        } else {
            null
        }

    // Nothing is shown when there is no dialog manager or prepareDialog returns null.
    launch(Dispatchers.Main) {
        val dialog =
            activity.dialogManager?.prepareDialog(
                purchaseResult,
                PayDialogManager.DialogSource.PAY_SUCCESS,
            ) ?: return@launch

        val clickUrl = rechargeLotteryModel?.data?.clickUrl
        // The lottery URL is attached only to a PaySuccessDialog and only when the URL isn't
        // empty; other dialogs are shown without it.
        if (clickUrl?.isNotEmpty() == true &&
            dialog is PaySuccessDialog
        ) {
            dialog.resultListener = PaySuccessDialog.PurchaseResultListener { view ->
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, clickUrl, null)
            }
        }
        dialog.showDialog(activity)
    }
}
