/*
 * Builds an ad's cover and video URLs from its wrapped data, recomputing them on every property
 * read.
 */
package ad.renvitec

import ad.WrappedAd
import app.nav.Router

class AdMaterialUrls(@JvmField val ad: WrappedAd) {

    /**
     * Prefers showUrl and falls back to the image URL; the result is null when the ad has no data.
     */
    val coverUrl: String? get() = ad.data?.run {
        showUrl ?: image?.imageUrl
    }

    val playUrl: String? get() {
        return ad.data?.videoUrl?.let { baseUrl ->
            val hasOpenVoice = ad.data?.openVoice == true
            var requiredPlayUrl = if (hasOpenVoice) {
                Router.appendQueryParam(baseUrl, "open_voice", "1")
            } else {
                baseUrl
            }
            var needCmdFlag = hasOpenVoice
            if (ad.data?.forcePreload == true) {
                requiredPlayUrl = Router.appendQueryParam(requiredPlayUrl, "require_preload", "1")
                needCmdFlag = true
            }
            // With openVoice set, open_voice and then add_cmd are appended; with forcePreload,
            // require_preload and add_cmd; with neither flag, the plain video URL is returned.
            if (needCmdFlag) {
                Router.appendQueryParam(requiredPlayUrl, "add_cmd", "1")
            } else {
                baseUrl
            }
        }
    }
}
