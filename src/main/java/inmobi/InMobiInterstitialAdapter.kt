/*
 * Loads and shows InMobi interstitial ads for one ad bean. doLoad turns the ad unit id into a
 * numeric placement id and loads an InMobiInterstitial with it. doShow casts the stored ad object
 * back to that type and shows it.
 */
package inmobi

import pelvavex.AdBean
import pelvavex.BaseAd2
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import app.util2.SafeExecutor
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiInterstitialAdapter(
    bean: AdBean
) : BaseAd2<Any>(bean) {

    override fun doLoad(loadParam: AdRequest2) {
        // The numeric conversion runs inside SafeExecutor under the "$tag.getPid" key, and a null
        // ad unit id gives null here.
        val pid = SafeExecutor.runSafelyForResult("$tag.getPid") {
            adInfo.adUnitId?.toLong()
        }
        if (pid != null) {
            InMobiInterstitial(getContext3(), pid, object : InterstitialAdEventListener(){

            }).load()
        } else {
            // Without a usable placement id no SDK object is made, and the load fails.
            onLoadFailed(ToonAdError("placement id is invalid"))
        }
    }

    override fun doShow(adObj: Any, params: AdShowParams): Boolean {
        // The cast expects the object passed in to be an InMobiInterstitial.
        return showAd(adObj as InMobiInterstitial, params)
    }

    fun showAd(ad: InMobiInterstitial, params: AdShowParams): Boolean {
        ad.show()
        // Showing always reports success once show() returns.
        return true
    }
}
