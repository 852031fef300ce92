package gdpr

import androidx.activity.ComponentActivity
import app.util2.logDebug
import com.google.android.ump.ConsentInformation

/**
 * Runs when the consent info update succeeds: logs the new status and records the not-care flag
 * once the status no longer needs asking. Loading the form for [showForm] needs
 * UserMessagingPlatform.loadConsentForm, which the UMP stand-in does not have yet.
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
    }
}
