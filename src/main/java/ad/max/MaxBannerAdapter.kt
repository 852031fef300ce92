/*
 * Loads a MAX banner view and hands it to the banner host for display. doLoad creates the
 * MaxAdView with its listener and starts loading. Click, display and hide events are forwarded to
 * showCallback. doShow attaches the loaded view through outParams, and onDestroyAd destroys it.
 */
package ad.max

import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

class MaxBannerAdapter(adInfo: AdBean) : MaxAdapterBase<MaxAdView>(adInfo), BannerHost {

    override fun doLoad(loadParam: AdRequest2) {
        val maxAdView = MaxAdView(adRequest.vendor.adUnitId, getContext3())
        maxAdView.setListener(object : MaxAdViewAdListener {

            override fun onAdLoaded(maxAd: MaxAd) {
                // Auto-refresh is stopped once the banner loads, so MAX does not swap the creative
                // on its own after onLoaded has received the view.
                maxAdView.stopAutoRefresh()
                // the mediated network is reported as the ad source
                val networkName = maxAd.networkName
                extras?.let {
                    // One network name fills both the source name and the source id keys; nothing
                    // is recorded when extras is null.
                    it.putString("ad_source_name", networkName)
                    it.putString("ad_source_id", networkName)
                }
                onLoaded(maxAdView)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                onLoadFailed(ToonAdError(msg = error.message, code = error.code))
            }

            override fun onAdClicked(maxAd: MaxAd) {
                showCallback?.onAdClicked()
            }

            override fun onAdExpanded(maxAd: MaxAd) {
            }

            override fun onAdCollapsed(maxAd: MaxAd) {
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                showCallback?.onAdShow()
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            }

            override fun onAdHidden(maxAd: MaxAd) {
                showCallback?.onAdClose("onAdHidden")
            }

        })
        maxAdView.loadAd()
    }

    override fun doShow(adInstance: MaxAdView, outParams: AdShowParams): Boolean {
        return attach(outParams)
    }

    override val view: View?
        get() {
        return ad
    }

    override fun onDestroyAd() {
        ad?.destroy()
    }

}
