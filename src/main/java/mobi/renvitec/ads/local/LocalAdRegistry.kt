/*
 * Keeps local ad entries in one process-wide map keyed by resourceKey. Pages look an AdBean up
 * there, attach its view, and remove it when they finish.
 */
package mobi.renvitec.ads.local

import ad.local.view.LocalAdResource
import pelvavex.AdBean as AdInfo
import ads3.AdEventListener
import android.view.View
import android.view.ViewGroup

object LocalAdRegistry {
    class AdBean(
        val resourceKey: Int,
        val adConfig: LocalAdResource,
        val listener: AdEventListener?,
        var clickCallback: ((View) -> Unit)?
    ) {
        var loaded: Boolean = false
        var priority = 5

        var attachCallback: ((ViewGroup) -> Unit)? = null
        var closeCallback: (() -> Unit)? = null
        var adInfo: AdInfo? = null
        var view: View? = null
        var clicked = false
    }

    val beans = mutableMapOf<Int, AdBean>()
    /**
     * Uses key -1 and is never put into beans here.
     */
    val EMPTY_BEAN = AdBean(-1, LocalAdResource(null, null, null), null, null)
}
