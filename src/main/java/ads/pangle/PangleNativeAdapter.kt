/*
 * Loads a Pangle native ad, renders it through PangleNativeAdView, and can expose it as an AdMob
 * UnifiedNativeAdMapper. On load, the display size is derived from the vendor size and the screen
 * width and stored before onLoaded, so getAdView already returns it. doShow builds the view once
 * and moves it into the given container. getNativeAdMapper builds its mapper once from the loaded
 * ad, and onDestroyAd clears that cache.
 */
package ads.pangle

import pelvavex.AdBean
import pelvavex.BannerHost
import pelvavex.NativeHost
import ads3.AdRequest2
import ads3.AdShowParams
import ads3.ToonAdSize
import ads3.ToonAdError
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.util2.AppContext
import app.util2.ScreenUtils
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.toon.novel.ease.R
import nativeads.mapping.NativeAdMapperProvider
import admob.mediation.NativeAdMapper
import androidx.core.content.ContextCompat
import pangle.adview.PangleNativeAdView

class PangleNativeAdapter(bean: AdBean) : PangleAdapterBase<Any>(bean), BannerHost, NativeHost, NativeAdMapperProvider {
    override var view: View? = null
        private set
    private var mapper: UnifiedNativeAdMapper? = null
    private var size : ToonAdSize = ToonAdSize.FLUID
    override fun doLoad(loadParam: AdRequest2) {
        val listener = object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd) {
                // Falls back to MEDIUM_RECTANGLE unless the vendor gives both a width and a height
                // above zero.
                val baseSize = if (adInfo.width > 0 && adInfo.height > 0) ToonAdSize(adInfo.width, adInfo.height) else ToonAdSize.MEDIUM_RECTANGLE
                // screen width scaled by the vendor's aspect ratio, in dp, plus 76
                val height = ScreenUtils.pxToDp((ScreenUtils.getScreenWidth().toFloat() / baseSize.width * baseSize.height).toInt()) + 76
                // For example, a 1080 px screen with a 300x250 base gives 1080 / 300 * 250 = 900
                // px, which pxToDp converts before the 76 is added.
                size = ToonAdSize(-2, height)
                onLoaded(ad)
            }

            override fun onError(code: Int, message: String) {
                onLoadFailed(ToonAdError(message, code))
            }
        }
        PAGNativeAd.loadAd(adRequest.vendor.adUnitId, PAGNativeRequest(), listener)
    }

    override fun getAdView(): ToonAdSize = size

    override fun doShow(adObject: Any, params: AdShowParams): Boolean {
        val ad = adObject as PAGNativeAd
        // The view is built only on the first show, using the play activity or getContext3 as its
        // context, and it is kept even when no container is passed.
        view = view ?: PangleNativeAdView(getPlayActivity()?: getContext3(), ad!!, size, showCallback).container
        val container = params.container ?: return false
        val view = view ?: return false
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        return true
    }

    override fun getNativeAdMapper(): UnifiedNativeAdMapper? {
            // Returns null before any ad has loaded.
            val ad = ad as PAGNativeAd? ?: return null
            if (mapper == null) {
                val data = ad.nativeAdData
                var logo: NativeAdMapper.ImageAsset? = null
                val url = data.icon?.imageUrl
                // An icon is set only when the ad has an icon URL and the local drawable resolves;
                // that drawable is paired with the URI at scale 1.0.
                if (url != null) {
                    val drawable = ContextCompat.getDrawable(AppContext.getContext(), R.drawable.cu)
                    if (drawable != null) {
                        val uri = Uri.parse(url)
                        logo = NativeAdMapper.ImageAsset(drawable, uri, 1.0)
                    }
                }
                val mapper = NativeAdMapper("PangleNativeAd")
                data.title?.let { mapper.headline = it }
                data.description?.let { mapper.body = it }
                data.buttonText?.let { mapper.callToAction = it }
                mapper.mediaView = data.mediaView
                mapper.hasVideoContent = false
                logo?.let { mapper.icon = it }
                this.mapper = mapper
            }
            return mapper
        }

    override fun onDestroyAd() {
        // A later load builds its mapper from the new ad.
        mapper = null
    }
}
