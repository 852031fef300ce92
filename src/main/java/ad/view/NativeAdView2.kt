/*
 * Wraps one native ad from the ad SDK in a view tree that a caller places through rootContainer.
 * The init block builds everything once: it inflates the ad layout into an APAdNativeAdContainer,
 * fills in the title, description, icon and call-to-action text, and binds the ad to the container
 * with a single click view. It then sets the container height from adSize and gives the media area
 * that height minus a fixed offset. A screenshot or a video view is shown in the media area only
 * when the ad supplies one.
 */
package ad.view

import ads3.ToonAdSize
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.util2.ScreenUtils
import com.ap.android.trunk.sdk.ad.nativ.APAdNative
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class NativeAdView2(context: Context, private val nativeAd: APAdNative, private val adSize: ToonAdSize) {
    private val adContainer = APAdNativeAdContainer(context).apply {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is overwritten later in init
        // with the height from adSize.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }
    /**
     * The layout is inflated with attachToRoot false so it gets layout params from the container,
     * and it is added explicitly in init.
     */
    private val layout = LayoutInflater.from(context).inflate(R.layout.a50, adContainer, false)
    private val mediaContainer = layout.findViewById<ViewGroup>(R.id.baq)
    private val icon = layout.findViewById<SimpleDraweeView>(R.id.aol)
    private val titleView = layout.findViewById<TextView>(R.id.cpc)
    private val descriptionView = layout.findViewById<TextView>(R.id.ciy)
    private val ctaView = layout.findViewById<TextView>(R.id.ciq)
    private val ratingBar = layout.findViewById<RatingBar>(R.id.bqy)

    val rootContainer: APAdNativeAdContainer = adContainer

    init {
        rootContainer.addView(layout)

        titleView.text = nativeAd.apAdTitle
        descriptionView.text = nativeAd.apAdDescription

        val iconUrl = nativeAd.apAdIconUrl
        // With no icon URL the icon is collapsed (GONE), so it takes no space.
        icon.visibility = if (iconUrl != null) {
            icon.setImageURI(iconUrl)
            View.VISIBLE
        } else {
            View.GONE
        }
        ratingBar.isVisible = false

        ctaView.text = nativeAd.apAdActionText
        // Bind click view
        val clickViews = listOf(layout.findViewById<View>(R.id.arb))
        nativeAd.bindAdToView(rootContainer, clickViews)

        // The media height is the total height minus mediaHeightOffset; e.g. an adSize height of
        // 250 dp gives a 250 dp container and a 174 dp media area, converted to px.
        val finalHeight = ScreenUtils.dpToPx(adSize.height)
        rootContainer.layoutParams?.apply {
            this.height = finalHeight
        }
        mediaContainer.layoutParams?.apply {
            height = finalHeight - mediaHeightOffset
        }

        val ivMain = layout.findViewById<View>(R.id.av5)
        // This view is always hidden; only the screenshot or video view can fill the media area.
        ivMain.isVisible = false

        nativeAd.apAdScreenshotUrl?.also {
            val ivScreenShot = layout.findViewById<SimpleDraweeView>(R.id.avu)
            ivScreenShot.isVisible = true
            ivScreenShot.setImageURI(it)
        }

        val videoMask = layout.findViewById<View>(R.id.b_e)
        videoMask.isVisible = false
        // The mask appears only when a video view exists; that view is added to the media
        // container and sized to fill it.
        nativeAd.apAdVideo?.also {
            videoMask.isVisible = true
            mediaContainer.addView(it)
            it.layoutParams?.apply {
                width = -1
                height = -1
            }
        }
    }

    companion object {
        /**
         * This is computed once, when the companion is first used, and is shared by every
         * instance.
         */
        private val mediaHeightOffset = ScreenUtils.dpToPx(76f)
    }
}
