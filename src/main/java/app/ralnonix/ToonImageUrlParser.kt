/*
 * Copies the uri's toon_image_url parameter into baseInfo.coverUrl when present; otherwise
 * coverUrl stays unchanged.
 */
package app.ralnonix

import android.net.Uri

class ToonImageUrlParser(private val uri: Uri, private val viewModel: RalnoNixViewModel) : () -> Unit {
    override fun invoke() {
        uri.getQueryParameter("toon_image_url")?.also {
            viewModel.baseInfo.coverUrl = it
        }
    }
}
