/*
 * Loads an AdMob AdView banner sized from the vendor configuration and tracks the size that
 * actually arrives. loadAd picks the AdSize, stores it in adSize and currentSize, attaches a
 * listener and starts loading. The listener's onAdLoaded refines currentSize before calling
 * handleLoadSuccess. Impressions, clicks and failures go to showCallback or handleLoadError.
 */
package admob

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediationUtils

import pelvavex.AdBean
import pelvavex.BannerHost

import ads3.AdShowParams
import ads3.ToonAdSize

import app.util2.AppHelper
import app.util2.ConditionalSelector

class AdmobBannerAd(adBean: AdBean) : MappingAdLoader<Any>(adBean), BannerHost {

  /**
   * getAdView reports this size to callers. loadAd sets it from the vendor height, and onAdLoaded
   * replaces it with the resolved loaded size when one is found.
   */
  var currentSize: ToonAdSize = ToonAdSize.MEDIUM_RECTANGLE
  var adSize: AdSize = AdSize.MEDIUM_RECTANGLE

  /**
   * Casts the loaded object to AdView, which throws ClassCastException for any other type, and
   * returns whatever attach yields for the show params.
   */
  override fun doShow(o: Any, params: AdShowParams): Boolean {
    o as AdView
    if (adInfo.height == 101) { ShowInlineLog(this) }
    return attach(params)
  }

  override fun loadAd(request: AdRequest) {
    val adBanner = AdView(getContext3())
    adBanner.adUnitId = adRequest.vendor.adUnitId
    val vendor = adRequest.vendor
    val height = vendor.height
    val size: AdSize
    // The vendor height picks the size. 1..99 gives BANNER, exactly 100 gives 320x100
    // LARGE_BANNER, and 101..199 gives an inline adaptive banner recorded as width x 101. Anything
    // else, such as 0 or 250, gives a medium rectangle.
    if (height >= 1 && height < 200) {
      if (height < 100) {
        currentSize = ToonAdSize.BANNER
        size = AdSize.BANNER
      } else if (height == 100) {
        currentSize = ToonAdSize(320, 100)
        size = AdSize.LARGE_BANNER
      } else {
        // heights 101..199 request an inline adaptive banner
        val width = vendor.width
        currentSize = ToonAdSize(width, 101)
        val maxHeight = vendor.maxHeight
        // The inline adaptive height cap is chosen between the vendor maxHeight and 250, depending
        // on whether maxHeight is positive.
        size = AdSize.getInlineAdaptiveBannerAdSize(width, ConditionalSelector.select(maxHeight > 0, maxHeight, 250))
        AdaptiveBannerSizeLog(maxHeight, size)
      }
    } else {
      currentSize = ToonAdSize.MEDIUM_RECTANGLE
      size = AdSize.MEDIUM_RECTANGLE
    }
    adSize = size
    adBanner.setAdSize(size)
    adBanner.adListener = object : AdListener() {
      override fun onAdImpression() { this@AdmobBannerAd.showCallback?.onAdShow() }

      override fun onAdClosed() { BannerAdClosedLog }

      override fun onAdFailedToLoad(p0: LoadAdError) { this@AdmobBannerAd.handleLoadError(p0) }

      override fun onAdLoaded() {
        if (this@AdmobBannerAd.adInfo.height == 101) { BannerAdLoadedLog(adBanner) }
        // Resolves the loaded size in order: the AdView's own size if both sides are positive,
        // then the requested adSize, then whichever of BANNER and MEDIUM_RECTANGLE is closest to
        // either. A null result leaves currentSize as loadAd set it.
        val loadedSize = kotlin.run {
          val bannerSize = adBanner.adSize ?: AdSize(0, 0)
          val requestedSize = this@AdmobBannerAd.adSize
          if (bannerSize.width > 0 && bannerSize.height > 0) {
            return@run ToonAdSize(bannerSize.width, bannerSize.height)
          }
          if (requestedSize.width > 0 && requestedSize.height > 0) {
            return@run ToonAdSize(requestedSize.width, requestedSize.height)
          }
          val candidates = listOf(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE)
          val closestSize = MediationUtils.findClosestSize(AppHelper.getContext(), bannerSize, candidates)
            ?: MediationUtils.findClosestSize(AppHelper.getContext(), requestedSize, candidates)
          if (closestSize != null) {
            return@run ToonAdSize(closestSize.width, closestSize.height)
          }
          return@run null
        }
        if (null != loadedSize) {
          this@AdmobBannerAd.currentSize = loadedSize
          if (loadedSize.width != this@AdmobBannerAd.adInfo.width || loadedSize.height != this@AdmobBannerAd.adInfo.height) {
            BannerSizeDiffLog(this@AdmobBannerAd)
          }
        }
        if (this@AdmobBannerAd.currentSize.height == 250) this@AdmobBannerAd.currentSize = ToonAdSize(this@AdmobBannerAd.currentSize.width, 250)
        this@AdmobBannerAd.handleLoadSuccess(adBanner, adBanner.responseInfo)
      }

      override fun onAdClicked() { this@AdmobBannerAd.showCallback?.onAdClicked() }
    }
    adBanner.loadAd(request)
  }

  override val view: View get() = ad as View

  override fun getAdView(): ToonAdSize = currentSize
  /**
   * Destroys the view only when ad is set, so a banner that never loaded is skipped.
   */
  override fun onDestroyAd() {
    val banner = ad as AdView?
    if (null != banner) banner.destroy()
  }
}
