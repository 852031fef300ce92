/*
 * Builds the text reporting that ad blocking is on for a URI.
 */
package app.adblock

import android.net.Uri

class AdBlockEnabledMessage(private val uri: Uri) : () -> String {
    override fun invoke() = "$uri enable AdBlock"
}
