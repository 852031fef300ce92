/*
 * Loads an AdMob native ad, builds its view on the first show and exposes the ad's text and image
 * assets through a cached mapper. Loading needs the play activity and passes the loaded ad to
 * handleLoadSuccess. doShow and getNativeAdMapper later cast the inherited ad back to NativeAd.
 * The view, its container and the mapper are each built once and cached, and onDestroyAd releases
 * the SDK objects and clears all three.
 */
package admob

import ads3.AdShowParams
import ads3.ToonAdError
import ads3.ToonAdSize
import pelvavex.AdBean
import pelvavex.BannerHost
import pelvavex.NativeHost
import admob.mediation.NativeAdMapper
import app.ad.nativeview.NativeAdViewHolder
import app.ads.misc.AdIntentLauncher
import app.ads.misc.LoadTaskRunner
import handler.WorkerHelper
import nativeads.mapping.NativeAdMapperProvider
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoader @JvmOverloads constructor(bean: AdBean) : MappingAdLoader<Any>(bean), BannerHost, NativeHost, NativeAdMapperProvider {

    @JvmField var adContainer: NativeAdViewHolder? = null
    @JvmField var adView: View? = null
    @JvmField var nativeAdMapper: UnifiedNativeAdMapper? = null
    var loadState = ToonAdSize.FLUID

    override fun doShow(ad: Any, params: AdShowParams): Boolean {
        val nativeAd = ad as NativeAd
        // The ad view is built lazily on the first show
        if (adView == null) {
            val container = NativeAdViewHolder(getContext3(), nativeAd, loadState)
            adContainer = container
            adView = container.adView
        }
        // Later shows skip building and reuse the cached view until onDestroyAd clears it.
        return attach(params)
    }

    override fun loadAd(request: AdRequest) {
        val context = getPlayActivity()
        // Without a play activity the load fails at once and no request is sent.
        if (context == null) {
            onLoadFailed(ToonAdError("load activity is null"))
            return
        }
        // Wrapping the builder chain in a lambda lets the same request run either directly or
        // through the worker helper.
        val task = {
            AdLoader.Builder(context, adRequest.vendor.adUnitId)
                .forNativeAd(this::loadAdSuccess)
                .withAdListener(AdListenerAdapter(this))
                .build()
                .loadAd(request)
        }
        // When loadOnWorker is false the request starts on the calling thread; otherwise it goes
        // through WorkerHelper.runOrPostOnMain.
        if (!AdIntentLauncher.loadOnWorker) task() else WorkerHelper.runOrPostOnMain(LoadTaskRunner(task))
    }

    override val view: View?
        get() = adView

    /**
     * Returns the fixed FLUID size, not the view; view holds the view.
     */
    override fun getAdView() = loadState

    override fun getNativeAdMapper(): UnifiedNativeAdMapper? {
        // Returns null before any ad is set; otherwise the mapper is built on the first call and
        // the same instance is returned afterwards.
        val nativeAd = ad as NativeAd? ?: return null
        var nativeAdMapper = nativeAdMapper
        if (nativeAdMapper == null) {
            val imagesToonAdAdapter = nativeAd.images.getOrNull(0)
            val image = imagesToonAdAdapter?.drawable
            val imageUri = imagesToonAdAdapter?.uri
            val iconToonAdAdapter = nativeAd.icon
            val icon = iconToonAdAdapter?.drawable
            val iconUri = iconToonAdAdapter?.uri
            // An asset is created only when both the drawable and the URI are present; for
            // example, an image with a drawable but no URI leaves images unset.
            val imageAsset = if (imagesToonAdAdapter != null && image != null && imageUri != null) NativeAdMapper.ImageAsset(image, imageUri, imagesToonAdAdapter.scale) else null
            val iconAsset = if (iconToonAdAdapter != null && icon != null && iconUri != null) NativeAdMapper.ImageAsset(icon, iconUri, iconToonAdAdapter.scale) else null
            // Each text field is copied only when it is non-null, so the mapper keeps its own
            // value for missing fields.
            nativeAdMapper = NativeAdMapper("AdmobNativeAd").apply {
                nativeAd.headline?.let { headline = it }
                nativeAd.body?.let { body = it }
                nativeAd.advertiser?.let { advertiser = it }
                nativeAd.callToAction?.let { callToAction = it }
                nativeAd.price?.let { price = it }
                nativeAd.starRating?.let { starRating = it }
                if (imageAsset != null) images = listOf(imageAsset)
                if (iconAsset != null) this.icon = iconAsset
            }
            this.nativeAdMapper = nativeAdMapper
        }
        return nativeAdMapper
    }

    private fun loadAdSuccess(nativeAd: NativeAd) {
        handleLoadSuccess(nativeAd, nativeAd.responseInfo)
    }

    override fun onDestroyAd() {
        // The native view is destroyed and emptied before the ad itself is destroyed. Clearing the
        // fields afterwards makes the next doShow build a new view and the next getNativeAdMapper
        // build a new mapper.
        adContainer?.nativeAdView?.destroy()
        adContainer?.nativeAdView?.removeAllViews()
        (ad as NativeAd?)?.destroy()
        adContainer = null
        adView = null
        nativeAdMapper = null
    }
}
