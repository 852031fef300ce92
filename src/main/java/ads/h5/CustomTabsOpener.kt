/*
 * Opens an ad URL in a Custom Tab. It reports the URL first, then tries to launch a tab inside
 * SafeExecutor, using a session from the shared CustomTabsManager client when one is connected,
 * and falls back to Router when the launch does not yield true.
 */
package ads.h5

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.nav.Router
import app.util2.SafeExecutor

class CustomTabsOpener(private val onUrlOpened: (referenceUrl: String, url: String) -> Unit) {
    internal val tag = "H5AdCustomTabsHandler"

    fun openUrl(context: Context?, uri: Uri, referenceUrl: String) {
        val url = uri.toString()
        // The callback runs before any launch attempt, so the URL is reported even when the
        // fallback router ends up opening it.
        onUrlOpened(referenceUrl, url)

        val opened = SafeExecutor.runSafelyForResult("H5AdCustomTabs") {
            // With no connected client the session is null, and the builder then makes a tab with
            // no session.
            val session = CustomTabsManager.instance.customTabsClient?.run {
                newSession(NavigationTracker(this@CustomTabsOpener, url))
            }

            CustomTabsIntent.Builder(session)
                .build()
                .launchUrl(context!!, uri)

            return@runSafelyForResult true
        }
        // Fall back to the regular router when the custom tab could not be opened, a null context
        // included
        if (opened != true) {
            Router.openUrl(context, url)
        }
    }
}
