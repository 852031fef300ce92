/*
 * Formats a debug line with the activity and the force and showForm flags given to
 * requestConsentInfo.
 */
package gdpr

import androidx.activity.ComponentActivity

class RequestConsentInfoLogMessage(
    private val activity: ComponentActivity,
    private val force: Boolean,
    private val showForm: Boolean,
) : () -> Any? {
    override fun invoke(): Any {
        return "requestConsentInfoUpdate($activity, $force, $showForm)"
    }
}
