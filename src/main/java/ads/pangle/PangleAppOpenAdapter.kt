/*
 * Loads and shows a Pangle app-open ad. doLoad requests one for the vendor ad unit and hands the
 * result to onLoaded or onLoadFailed. doShow later gets that ad object back, attaches an
 * interaction listener and shows it on the play activity.
 */
package ads.pangle

import pelvavex.AdBean
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest

class PangleAppOpenAdapter(bean: AdBean) : PangleAdapterBase<Any>(bean) {

    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : PAGAppOpenAdLoadListener {
            override fun onAdLoaded(ad: PAGAppOpenAd) {
                onLoaded(ad)
            }

            override fun onError(code: Int, message: String) {
                onLoadFailed(ToonAdError(message, code))
            }

        }
        // The unit id is read from adRequest, not from loadParam.
        PAGAppOpenAd.loadAd(adRequest.vendor.adUnitId, PAGAppOpenRequest(), listener)
    }

    /**
     * Returns true as soon as show is called; display and close are reported only through the
     * listener.
     */
    override fun doShow(adObject: Any, params: AdShowParams): Boolean {
        val ad = adObject as PAGAppOpenAd
        ad.setAdInteractionListener(PangleAppOpenInteractionListener(this))
        ad.show(getPlayActivity())
        return true
    }
}
