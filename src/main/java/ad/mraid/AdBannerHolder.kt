/*
 * Holds a native ad, the view that shows it, and a size fixed once at construction. The width is 0
 * and the height in dp is 128 plus a margin divided by the main image's aspect ratio.
 */
package ad.mraid

import android.view.View
import ads.model.NativeAd2
import ads.model.NativeAdWrapper
import ads3.ToonAdSize
import app.util2.AppContext
import app.util2.ScreenUtils

internal class AdBannerHolder(
    internal val adModel: NativeAdWrapper
) {
    var bannerView: View? = null
    val sizeSpec: ToonAdSize

    init {
        // adModel must be a NativeAd2, or this cast throws. A missing image or ratio leaves only
        // the 128 base.
        val aspectRatio = (adModel as NativeAd2).mainImage?.aspectRatio
        val adHeight = if (aspectRatio == null) {
            128
        } else {
            // Example: a 360 dp wide screen gives a margin of 280, and a ratio of 2.0 gives 128 +
            // 140 = 268.
            128 + (screenHeightMargin / aspectRatio).toInt()
        }
        sizeSpec = ToonAdSize(0, adHeight)
    }

    companion object {
        /**
         * This is the screen width in dp less 80, computed once when the companion loads.
         */
        private val screenHeightMargin =
            ScreenUtils.pxToDp(ScreenUtils.getScreenWidthWithContext2(AppContext.getApplication())) - 80
    }
}
