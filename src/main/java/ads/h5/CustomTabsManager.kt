/*
 * Process-wide holder for the Custom Tabs client, its service connection and its navigation
 * callback.
 */
package ads.h5

import androidx.browser.customtabs.CustomTabsClient

class CustomTabsManager {
    var customTabsClient: CustomTabsClient? = null
        internal set

    /**
     * Kept as Lazy holders, so callers read value, which builds the object once.
     */
    internal val connection = lazy { CustomTabsConnection(owner = this) }
    internal val callback = lazy { CustomTabsCallbackImpl(owner = this) }

    companion object {
        val instance: CustomTabsManager by lazy { CustomTabsManager() }
    }
}
