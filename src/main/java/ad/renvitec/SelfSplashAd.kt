/*
 * Splash ad that reuses GuaranteeAd's counted showing and adds its own view holder. doShow picks
 * between a direct local show, the inherited counted show and a retrying show, based on the
 * position and whether the tracker supplies a view.
 */
package ad.renvitec

import ad.WrappedAd
import ads.api.RenderableAd
import ads3.AdShowParams
import android.view.View
import app.util2.AppHelper
import app.util2.ConfigUtil
import pelvavex.AdBean
import pelvavex.BannerHost

internal class SelfSplashAd(bean: AdBean) : GuaranteeAd(bean), RenderableAd<WrappedAd> {

    companion object {
        val preloadVideoFlag by lazy {
            // Defaults to 1, so preloading is on unless the config explicitly sets 0; the value is
            // read once per process.
            ConfigUtil.getIntOrDefault(AppHelper.app(), "ad_setting.self_splash_preload_video", 1) != 0
        }
    }

    private val lazyAdView = lazy { SelfSplashAdHolder(this) { ad as WrappedAd } }

    /**
     * Each instance keeps the value taken at construction.
     */
    private val preloadVideo = preloadVideoFlag

    override val isRequestSpecial: Boolean
        get() = preloadVideo

    override fun doShow(ad: WrappedAd, params: AdShowParams): Boolean {
        val adView = tracker?.attachAdView(adSize)
        // SPLASH with a tracker view shows directly; HOT_SPLASH or any tracker view goes through
        // GuaranteeAd's counter.
        return if(params.bizPosition == ads3.AdPosition.SPLASH && adView != null) {
            showLocalAd(this, ad, params.instanceId, true)
        } else if(params.bizPosition == ads3.AdPosition.HOT_SPLASH || adView != null) {
            super.doShow(ad, params)
        } else {
            // Retries follow skipOffset when it is positive, so 3 gives 3 and 0 gives 5.
            params.maxRetry =  ad.data.skipOffset.takeIf { it > 0 } ?: 5
            tryShowAd(this, ad, params)
        }
    }

    override val view: View?
        get() {
        return tracker?.attachAdView(adSize) ?: lazyAdView.value.obtainView()
    }

    override fun attach(params: AdShowParams): Boolean {
        return BannerHost.BannerAttacher.attach(this, params)
    }

    override val isCacheEnabled: Boolean
        get() = true

    override fun onDestroyAd() {
        super.onDestroyAd()
        // As in GuaranteeSplashAd, this may create the holder just to release it.
        lazyAdView.value.releaseView()
    }
}
