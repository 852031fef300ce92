package app.webview2

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens the uri in a Custom Tab with the default look and always reports true.
 */
class UriOpenTask(private val ctx: Context, private val uri: Uri) : () -> Boolean {
    override fun invoke(): Boolean {
        CustomTabsIntent.Builder().build().launchUrl(ctx, uri)
        return true
    }
}
