package app.webview2

import android.content.Context
import android.net.Uri
import router.UrlRouter

/**
 * Opens the uri through a default-built UrlRouter and always reports true.
 */
class UriOpenTask(private val ctx: Context, private val uri: Uri) : () -> Boolean {
    override fun invoke(): Boolean {
        UrlRouter.Builder().build().open(ctx, uri)
        return true
    }
}
