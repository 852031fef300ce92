/*
 * Wraps a MAX app-open ad. It builds the ad on the load activity, wires in the shared full-screen
 * listener, loads it, and shows it once the base class finds it ready.
 */
package ad.max

import pelvavex.AdBean
import ads3.AdRequest2
import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd

class MaxAppOpenAdapter(adInfo: AdBean) : MaxFullScreenAdapter<MaxAppOpenAd>(adInfo) {

    private var appOpenAd: MaxAppOpenAd? = null

    override fun getAdInstance(): MaxAppOpenAd? {
        return appOpenAd
    }

    override fun loadAdInstance(activity: Activity?, loadParam: AdRequest2?) {
        // The !! relies on doLoad passing only a non-null activity.
        val inst = MaxAppOpenAd(adRequest.vendor.adUnitId, activity!!)
        appOpenAd = inst
        inst.setListener(adListener)
        inst.loadAd()
    }

    override fun showAdInstance(adInstance: MaxAppOpenAd) {
        adInstance.showAd()
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }

}
