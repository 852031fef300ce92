/*
 * Lazily builds a log text naming the played URI and its model.
 */
package ads.video

import android.net.Uri

class StartPlayMessage(private val uri: Uri, private val payload: VideoBannerModel?) : () -> String? {
    override fun invoke() = "startPlay $uri <= $payload "
}
