package gdpr

import androidx.activity.ComponentActivity
import app.util2.ActivityTracker

/**
 * Posted to the main thread while consent is still to be asked: asks for the consent info on the
 * activity in front. Without a ComponentActivity in front, nothing is asked this time.
 */
object ConsentRequestBean : Runnable {
    override fun run() {
        val activity = ActivityTracker.getInstance().getCurrentActivity() as? ComponentActivity ?: return
        GdprManager.requestConsentInfo(activity)
    }
}
