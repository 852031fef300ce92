/*
 * Loads a Unity banner into a BannerView and shows it through BannerHost. doLoad needs a play
 * activity. The listener passes load results to onLoaded or onLoadFailed and passes clicks to
 * showCallback. The loaded BannerView becomes ad, which view exposes for attach, and onDestroyAd
 * destroys it.
 */
package ads.unity

import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import android.view.View
import com.google.android.gms.ads.AdSize
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class BannerAdapter2(bean: AdBean) : AdAdapterBase<BannerView>(bean), BannerHost {
    override fun doLoad(loadParam: AdRequest2) {
        // Without an activity, the load fails at once and no BannerView is created.
        val activity = getPlayActivity() ?: run {
            onLoadFailed(ToonAdError("empty loadActivity"))
            return
        }
        // The size is taken from the Google Mobile Ads standard banner, which is 320 by 50.
        val unityBannerSize = UnityBannerSize(AdSize.BANNER.width, AdSize.BANNER.height)
        BannerView(activity, adRequest.vendor.adUnitId, unityBannerSize).apply {
            listener = object : BannerView.IListener {
                override fun onBannerLoaded(p0: BannerView?) {
                    // A null banner is ignored, so neither onLoaded nor onLoadFailed is called for it.
                    if (p0 != null) onLoaded(p0)
                }

                override fun onBannerClick(p0: BannerView?) {
                    showCallback?.onAdClicked()
                }

                override fun onBannerFailedToLoad(p0: BannerView?, p1: BannerErrorInfo?) {
                    // A missing error info produces the message "null null".
                    val msg = "${p1?.errorCode} ${p1?.errorMessage}"
                    onLoadFailed(ToonAdError(msg))
                }

                override fun onBannerLeftApplication(p0: BannerView?) {
                }

            }
        }.load()
    }

    override fun doShow(ad: BannerView, showParams: AdShowParams): Boolean {
        // The ad argument is not used here; attach shows whatever the view property returns.
        return super<BannerHost>.attach(showParams)
    }

    override val view: View?
        get() = ad

    override fun attach(showParams: AdShowParams) = super<BannerHost>.attach(showParams)

    override fun onDestroyAd() {
        ad?.destroy()
    }
}
