/*
 * Chooses the ad object for an OpenRTB vendor: VideoAdRenderer for "video_banner" vendors,
 * OrtbBannerAd for other banners, NativeAdRenderer for natives.
 */
package ad.iab

import ads.api.PlaceholderApiAd
import pelvavex.AdBean
import pelvavex.BaseAd2 as AdWrapper

class OpenRtbAdapterFactory : PlaceholderApiAd("OpenRTB") {

    override fun loadBanner(bean: AdBean): AdWrapper<*> {
        return if (bean.vendor.type != "video_banner") {
            OrtbBannerAd(bean)
        } else {
            VideoAdRenderer(bean)
        }
    }

    override fun loadNative(bean: AdBean): AdWrapper<*> = NativeAdRenderer(bean)
}
