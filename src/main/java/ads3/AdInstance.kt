package ads3

import android.os.Bundle

/**
 * A loaded ad for one position. Call destroy when finished with it, and note that getAdView may
 * return null.
 */
interface AdInstance {
    fun show(host: Any, callback: (Any) -> Unit)
    fun destroy()

    fun getAdView(): ToonAdSize?

    fun canShow(options: AdShowParams?): Boolean

    fun getExtras(): Bundle?
}
