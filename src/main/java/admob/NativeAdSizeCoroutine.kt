/*
 * A suspending step that computes a display size for a loaded native ad, stores it in the loader's
 * loadState, and only then reports the ad through handleLoadSuccess.
 */
package admob

import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.CoroutineScope

import ads3.ToonAdSize

import app.ad.nativeview.NativeAdViewHolder
import app.util2.ScreenUtils

internal class NativeAdSizeCoroutine(private val nativeAd: NativeAd, private val loader: NativeAdLoader) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val adHeightDp = NativeAdViewHolder.calculateAdHeight(nativeAd, true)
    // A positive measured height is passed through pxToDp and stored with width -1. Otherwise a
    // fallback size is stored with width -2.
    loader.loadState = if (adHeightDp > 0) {
      val finalHeight = ScreenUtils.pxToDp(adHeightDp)
      ToonAdSize(-1, finalHeight)
    } else {
      // scale the vendor size (or a medium rectangle) to the screen width
      val originGAdSize = loader.adInfo.run { if (width > 0 && height > 0) ToonAdSize(width, height) else ToonAdSize.MEDIUM_RECTANGLE }
      val currentWidth = ScreenUtils.getScreenWidth()
      // Keeps the vendor aspect ratio at screen width, using float division. For example, a 1080
      // px screen with a 300x250 vendor size gives 1080/300*250 = 900 px, which pxToDp then
      // converts before 76 is added.
      val adHeight = (currentWidth.toFloat() / originGAdSize.width * originGAdSize.height).toInt()
      val adHeightDp = ScreenUtils.pxToDp(adHeight)
      val finalHeight = adHeightDp + 76
      ToonAdSize(-2, finalHeight)
    }
    loader.handleLoadSuccess(nativeAd, nativeAd.responseInfo)
  }
}
