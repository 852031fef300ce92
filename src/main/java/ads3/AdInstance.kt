package ads3

import android.os.Bundle

/**
 * A loaded ad for one position. Call destroy when finished with it.
 */
interface AdInstance {
    /**
     * Loads the instance with data, reporting through callback. Ads that load through their own
     * path (BaseAd2.load2) keep this default, which does nothing; so does a placeholder slot.
     */
    fun load(data: Any?, callback: ((Any?) -> Unit)?) {
    }
    fun destroy()

    fun getAdView(): ToonAdSize

    fun canShow(options: AdShowParams): Boolean

    fun getExtras(): Bundle?
}
