package ads3

import app.util2.AppHelper

class AdRequest2 : AdParams() {
    var keywords: List<String>? = null
    @JvmField var scene: String? = null

    /** The content and episode the ad is requested for; 0 when not tied to an episode. */
    var contentId: Int = 0
    var episodeId: Int = 0

    /** The ad size the request asks for, in pixels; 0 when the caller leaves it to the vendor. */
    var width: Int = 0
    var height: Int = 0

    /** Why the ad is requested, e.g. "prepare" for a preload before the page needs it. */
    var requestReason: String? = null

    /**
     * A random value fixed when the request is created. It is not guaranteed to be unique.
     */
    val requestId: Int = AppHelper.random.nextInt()
}
