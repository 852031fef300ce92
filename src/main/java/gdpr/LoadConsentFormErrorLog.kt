/*
 * Builds the debug text for a consent form load error from the FormError message.
 */
package gdpr

import com.google.android.ump.FormError

class LoadConsentFormErrorLog(
    private val formError: FormError,
) : () -> Any? {
    override fun invoke(): Any {
        return "loadConsentForm error: ${formError.message}"
    }
}
