/*
 * Builds an ad's view once and caches it. The loaded ad data goes through AdViewFactory, and the
 * result is wrapped in a FrameLayout sized from the vendor dimensions. releaseView frees video
 * children and clears the cache, so the next obtainView builds the view again.
 */
package ads.api

import ad.Ad2
import ad.local.view.AdViewFactory
import ad.renvitec.SelfSplashAdHolder
import pelvavex.BannerHost
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.util2.ScreenUtils
import mobi.renvitec.ads.local.video.ToonLocalVideoView

open class AdViewHolder<T: Ad2>(
    val ad: ClickableApiAd<T>,
    val loadedAdGetter: () -> T?
) {
    /**
     * Cached wrapper layout; null until obtainView succeeds, and null again after releaseView.
     */
    private var view: View? = null

    fun obtainView(): View? {
        val now = view
        if (now != null) {
            return now
        }

        // With no loaded ad nothing is cached, so a later call tries again.
        val adData = loadedAdGetter() ?: return null

        // The play activity is preferred as the view's context, falling back to getContext3; a
        // null factory result also returns null without caching anything.
        val adView = ad.let { it.getPlayActivity() ?: it.getContext3() }.let { AdViewFactory().createAdView(it, adData.asAdapter()) } ?: return null

        // add to FrameLayout
        (adView.parent as? ViewGroup)?.removeView(adView)
        val layout = FrameLayout(adView.context).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Splash holders span the screen width and keep the vendor aspect ratio: width 1080 with
        // vendor 320x480 gives height 1080*480/320 = 1620. Without a positive vendor width and
        // height, the view's height and the wrapper both match the parent.
        adView.layoutParams = if (this is SelfSplashAdHolder) {
            val screenWidth = ScreenUtils.getScreenWidth()
            var screenHeight = ViewGroup.LayoutParams.MATCH_PARENT
            val vendorInfo = ad.adRequest.vendor
            if (vendorInfo.width > 0 && vendorInfo.height > 0) {
                screenHeight = screenWidth * vendorInfo.height / vendorInfo.width
            } else {
                layout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            { "fullScreen layout($screenWidth, $screenHeight)" }
            ViewGroup.LayoutParams(
                screenWidth,
                screenHeight,
            )
        } else {
            // Other holders treat the vendor width and height as dp and convert them to pixels.
            ViewGroup.LayoutParams(
                ScreenUtils.dpToPx(ad.adRequest.vendor.width),
                ScreenUtils.dpToPx(ad.adRequest.vendor.height)
            )
        }
        layout.addView(adView)
        this.view = layout

        val ad = this.ad
        // Reading the property into a local lets the smart cast to BannerHost hold for the
        // listener.
        if (ad is BannerHost) {
            layout.addOnAttachStateChangeListener(AttachListener(ad))
        }

        return this.view
    }

    fun releaseView() {
        val now = view
        // Only direct children of the cached view are searched, so a video view nested deeper is
        // not released.
        if (now is ToonLocalVideoView) {
            now.release()
        } else if (now is ViewGroup) {
            now.children
                .filterIsInstance(ToonLocalVideoView::class.java)
                .forEach(ToonLocalVideoView::release)
        }
        view = null
    }
}
