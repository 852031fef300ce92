/*
 * Lazily formats the uri into an "open uri:" log message.
 */
package app.ralnonix

import android.net.Uri

class OpenUriLog(
    private val uri: Uri,
) : () -> String {
    override fun invoke(): String = "open uri: $uri"
}
