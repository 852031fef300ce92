/*
 * When the uri has a toon_image_divider parameter, parses it as an integer into the view model's
 * baseInfo.index.
 */
package app.ralnonix

import android.net.Uri

class ImageDividerParser(private val uri: Uri, private val viewModel: RalnoNixViewModel) : () -> Unit {
    override fun invoke() {
        uri.getQueryParameter("toon_image_divider")?.also {
            val divider = Integer.parseInt(it)
            viewModel.baseInfo.index = divider
        }
    }
}
