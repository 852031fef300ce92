/*
 * Returns the uri's toon_id query parameter when called, or null when absent.
 */
package app.ralnonix

import android.net.Uri

class ToonIdQuery(private val uri: Uri) : () -> String? {
    override fun invoke(): String? = uri.getQueryParameter("toon_id")
}
