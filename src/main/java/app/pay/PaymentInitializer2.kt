/*
 * Adapts PayServiceHolder.PayService to PayHelper and the Google billing client. start opens the
 * pay page, stop shows pay feedback, and setChannel stores the value that PayHelper later opens as
 * the feedback URL.
 */
package app.pay

import android.content.Context
import app.pay2.PayServiceHolder
import handler.WorkerHelper
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider

class PaymentInitializer2(
) : PayServiceHolder.PayService {

    override fun setChannel(channel: String?) {
        PayHelper.feedbackUrl = channel
    }

    override fun reset() {
        GoogleBillingClientProvider.instance.tryHandleUncompletedPurchase(false)
    }

    override fun isInitialized(): Boolean {
        return PayHelper.isPayBlocked()
    }

    override fun checkPayment(skuId: String, inApp: Boolean, callback: (Boolean) -> Unit) {
        // The callback gets true only when the query returns details that hold this skuId with a
        // non-null price. Null details or a missing SKU give false.
        WorkerHelper.mainSuspend {
            val result = GoogleBillingClientProvider.instance.querySkus(listOf(skuId), inApp)
            val price = result.details?.get(skuId)?.price
            callback(price != null)
        }
    }

    override fun start(context: Context) {
        PayHelper.openPayPage(context)
    }

    override fun stop() {
        PayHelper.showPayFeedback()
    }

    override fun isSupported(): Boolean {
        return PayHelper.webPayWhileDisabled
    }

}
