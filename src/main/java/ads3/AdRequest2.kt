package ads3

import app.util2.AppHelper

class AdRequest2 : AdParams() {
    var keywords: List<String>? = null
    var scene: String? = null

    /** Why the ad is requested, e.g. "prepare" for a preload before the page needs it. */
    var requestReason: String? = null

    /**
     * A random value fixed when the request is created. It is not guaranteed to be unique.
     */
    val requestId: Int = AppHelper.random.nextInt()
}
