/*
 * Loads Mintegral native advanced ads, which need an Activity at load time, and shows them by
 * attaching the handler's adViewGroup through BannerHost. Release on destroy and the isReady check
 * in isLoaded both tolerate a missing ad.
 */
package ads.mintegral

import android.app.Activity
import android.view.View
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.NativeAdvancedAdListener
import pelvavex.AdBean
import pelvavex.BannerHost
import pelvavex.NativeHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdError
import app.util2.DeviceInfo2

class NativeAdLoader(bean: AdBean) : MintegralActivityViewModel<MBNativeAdvancedHandler>(bean),
    BannerHost, NativeHost {


    override fun doLoad(loadParam: AdRequest2) {
        val loadActivity: Activity? = getPlayActivity()
        // Without a play Activity the handler cannot be built, so the load fails at once and no
        // SDK request is made.
        if (loadActivity == null) {
            onLoadFailed(ToonAdError("empty loadActivity"))
            return
        }

        // The handler is bound to that Activity and both unit ids, then sized in pixels from
        // adInfo's width and height before load.
        val nativeAdAdvanced = MBNativeAdvancedHandler(
            loadActivity,
            adInfo.adUnitId,
            adInfo.unitId
        )

        //设置视频和大图等广告大小
        nativeAdAdvanced.setNativeViewSize(
            DeviceInfo2.dpToPx(adInfo.width),
            DeviceInfo2.dpToPx(adInfo.height)
        )
        //设置静音
        nativeAdAdvanced.setPlayMuteState(1)
        //设置自动播放
        nativeAdAdvanced.autoLoopPlay(3)
        //后续的逻辑根据实际情况进行处理，以下只是其中的一种
        nativeAdAdvanced.setAdListener(object : NativeAdvancedAdListener {

        })

        nativeAdAdvanced.load()
    }

    override fun doShow(ad: MBNativeAdvancedHandler, params: AdShowParams): Boolean {
        updateDialogActivity()
        return attach(params)
    }

    override val view: View? get() = ad?.adViewGroup

    /**
     * This picks BannerHost's attach among the supertypes, so native ads are placed like banners,
     * using the view above.
     */
    override fun attach(params: AdShowParams): Boolean =
        super<BannerHost>.attach(params)

    override fun onDestroyAd() {
        ad?.release()
    }

    override fun isLoaded(): Boolean {
        return ad?.isReady == true
    }
}
