/*
 * Passes the result of a Google Play billing connection attempt to the provider through
 * onConnectResult. Only a setup that finishes with response code 0 counts as connected. A
 * disconnect reports failure and builds a broadcast event. Any other setup code also reports
 * failure, and sends the code and debug message to reportError.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider

class BillingSetupListener(private val provider: GoogleBillingClientProvider) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        EventReporter.EventBuilder("BillingServiceDisconnected").apply { broadcast = true }.build()
        provider.onConnectResult(false)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // the log message is built but not written out
        val tag = provider.logTag
        val message = {
            "onBillingSetupFinished($result)"
        }
        // 0 is the billing library's OK response code.
        if (result.responseCode == 0) {
            provider.onConnectResult(true)
        } else {
            provider.onConnectResult(false)
            provider.reportError(
                name = "GoogleConnectFailed",
                error = result.responseCode,
                message = result.debugMessage,
            )
        }
    }
}
