/*
 * Callback for whether a SKU is supported. It always logs the result. Only on true does it set the
 * adapter's shared pay flag and store a true flag under a key that includes the current language,
 * so each language keeps its own flag.
 */
package app.message

import app.diagnostics2.DebugLog
import app.util2.LanguageManager
import app.util2.PrefsUtil as LocalStore

class PaySupportSkuLambda(
    private val tag: String,
    private val sku: String,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        DebugLog.d(tag, SupportSkuMessageLambda(sku, p1))
        if (p1) {
            SkuFeedAdapter.PaySettings.skuSupported = true
            LocalStore.putBoolean("PaySupportSku/${LanguageManager.getCurrentLanguage()}", true)
        }
    }
}
