package gdpr

import androidx.activity.ComponentActivity
import app.util2.logDebug
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Runs when the consent info update succeeds: logs the new status and records the not-care flag
 * once the status no longer needs asking. With [showForm] and a form available, the form is loaded
 * and shown while consent is still required, or always when [force]d.
 */
class ConsentInfoUpdateListener(
    private val showForm: Boolean,
    private val activity: ComponentActivity,
    private val force: Boolean,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        logDebug("GdprManager") { ConsentStatusLogMessage().toString() }
        if (GdprManager.isRequired) {
            logDebug("GdprManager") { ConsentObtainedLogMessage().toString() }
        }
        GdprManager.updateNotCare()
        if (showForm && GdprManager.consentInformation.isConsentFormAvailable) {
            loadForm()
        }
    }

    private fun loadForm() {
        logDebug("GdprManager") { LoadFormLogMessage(activity)().toString() }
        UserMessagingPlatform.loadConsentForm(activity, { form ->
            GdprManager.consentForm = form
            if (force || GdprManager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                form.show(activity) { GdprManager.updateNotCare() }
            }
        }) { formError ->
            logDebug("GdprManager") { LoadConsentFormErrorLog(formError)().toString() }
        }
    }
}
