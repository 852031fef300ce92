package app.billing

import ads2.f_2
import ads2.h_2
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider

class BillingSetupListener(private val provider: GoogleBillingClientProvider) : f_2 {
    /**
     * A disconnect is reported to the provider exactly like a failed connection attempt.
     */
    override fun a() {
        EventReporter.EventBuilder("BillingServiceDisconnected").apply { enabled = true }.build()
        provider.onConnectResult(false)
    }

    override fun b(result: h_2) {
        // the log message is built but not written out
        val tag = provider.tag
        val message = {
            "onBillingSetupFinished($result)"
        }
        // Code 0 is the only success; any other code reports failure and sends the code and debug
        // message.
        if (result.a == 0) {
            provider.onConnectResult(true)
        } else {
            provider.onConnectResult(false)
            provider.reportError(
                eventId = "GoogleConnectFailed",
                responseCode = result.a,
                debugMessage = result.b,
            )
        }
    }
}
