/*
 * Receives navigation events from a Custom Tabs session and passes each on to the base
 * CustomTabsCallback handling.
 */
package ads.h5

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

internal class CustomTabsCallbackImpl(private val owner: CustomTabsManager) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras);
        { "navigationEvent($navigationEvent)" }
    }
}
