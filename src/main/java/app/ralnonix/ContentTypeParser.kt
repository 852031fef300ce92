/*
 * When the uri has a content_type parameter, parses it as an integer into the view model's
 * baseInfo.contentType.
 */
package app.ralnonix

import android.net.Uri

class ContentTypeParser(private val uri: Uri, private val viewModel: RalnoNixViewModel) : () -> Unit {
    override fun invoke() {
        uri.getQueryParameter("content_type")?.also {
            val contentType = Integer.parseInt(it)
            viewModel.baseInfo.contentType = contentType
        }
    }
}
