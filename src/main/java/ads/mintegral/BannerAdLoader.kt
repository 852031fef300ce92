/*
 * Loads a Mintegral banner by building an MBBannerView sized from adInfo, initialising it with
 * both unit ids and calling load; showing attaches that same view through BannerHost, and
 * destroying releases it.
 */
package ads.mintegral

import android.view.View
import android.widget.RelativeLayout
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import pelvavex.AdBean
import pelvavex.BannerHost
import ads3.AdRequest2
import ads3.AdShowParams
import app.util2.DeviceInfo2

class BannerAdLoader(bean: AdBean) : MintegralActivityViewModel<MBBannerView>(bean),
    BannerHost {

    override fun doLoad(loadParam: AdRequest2) {
        val banner = MBBannerView(getContext3())
        // The layout size uses adInfo width and height passed through DeviceInfo2.dpToPx, while
        // BannerSize below takes the unconverted values.
        val lp = RelativeLayout.LayoutParams(
            DeviceInfo2.dpToPx(adInfo.width),
            DeviceInfo2.dpToPx(adInfo.height)
        )
        banner.layoutParams = lp
        val size = BannerSize(5, adInfo.width, adInfo.height)
        //Banner、Native、Splash广告位ID请填写下面这个
        banner.init(size, adInfo.adUnitId, adInfo.unitId)
        //后续的逻辑根据实际情况进行处理，以下只是其中的一种
        banner.setBannerAdListener(object : BannerAdListener {

        })

        banner.load()
    }

    override fun doShow(ad: MBBannerView, params: AdShowParams): Boolean {
        updateDialogActivity()
        return attach(params)
    }

    /**
     * The loaded MBBannerView is itself the View that BannerHost attaches, and it is null while no
     * ad is held.
     */
    override val view: View? get() = ad

    override fun attach(params: AdShowParams): Boolean =
        super<BannerHost>.attach(params)

    override fun onDestroyAd() {
        ad?.release()
    }
}
