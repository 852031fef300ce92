/*
 * Handles the browser's Custom Tabs service connection: on connect it stores the client on the
 * owning CustomTabsManager and warms up the browser.
 */
package ads.h5

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

internal class CustomTabsConnection(private val owner: CustomTabsManager) :
    CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        { "onCustomTabsServiceConnected($name)" }
        // Until this runs, customTabsClient stays null and CustomTabsOpener launches tabs without
        // a session.
        owner.customTabsClient = client
        client.warmup(0L)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        { "onServiceDisconnected($name)" }
    }
}
