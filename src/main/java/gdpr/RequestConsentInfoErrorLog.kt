/*
 * Turns a consent-info update FormError into the debug text that requestConsentInfo's error
 * callback logs.
 */
package gdpr

import com.google.android.ump.FormError

class RequestConsentInfoErrorLog(
    private val formError: FormError,
) : () -> Any? {
    override fun invoke(): Any {
        return "requestConsentInfoUpdate error: ${formError.message}"
    }
}
