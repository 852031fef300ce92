/*
 * Formats the text naming a URI that was blocked.
 */
package app.adblock

import android.net.Uri

class BlockedUriMessage(private val uri: Uri) : () -> String {
    override fun invoke() = "block $uri"
}
