/*
 * Reads the current GDPR status and message version, and wraps them in a GdprStatusMessage. It
 * then records GDPR consent as false under version "1.0.0" and starts the Vungle SDK with the
 * factory's context and app id.
 */
package ads

import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings

class VungleInitAction(private val factory: VungleAdapterFactory,
                       private val appId: String) : () -> Unit {

    override fun invoke() {
        val gdprStatus = VunglePrivacySettings.getGDPRStatus()
        val gdprMessageVersion = VunglePrivacySettings.getGDPRMessageVersion()
        GdprStatusMessage(gdprStatus, gdprMessageVersion)
        // Runs before VungleAds.init, so consent is already set when init is called.
        VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
        // The listener receives the factory so it can report the init result through it.
        VungleAds.init(factory.context, appId, VungleInitListener(factory))
    }
}
