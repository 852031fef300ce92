/*
 * Wraps an AdMob NativeAd in a NativeAdView built from an inflated layout, binding the headline,
 * body, icon, rating, call to action, advertiser and media assets, and hiding any view whose asset
 * is missing. The ad's ToonAdSize sets the height. Full-width ads get a fixed height in pixels.
 * Other ads wrap their content under a maximum height and register an AdLayoutListener, which
 * removes itself after the first layout pass and posts a follow-up task. The companion estimates
 * an ad's height from its media aspect ratio, waiting and retrying while that ratio is not yet
 * set.
 */
package app.ad.nativeview

import ads3.ToonAdSize
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.util2.ConditionalSelector
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.toon.novel.ease.R
import kotlinx.coroutines.delay

class NativeAdViewHolder(context: Context?, nativeAd: NativeAd, val adSize: ToonAdSize) {

    val nativeAdView: NativeAdView
    val contentLayout: View
    val mediaContainer: ViewGroup
    val iconView: SimpleDraweeView
    val titleView: TextView
    val bodyView: TextView
    val ctaView: TextView
    val ratingBar: RatingBar
    val advertiserView: TextView
    val mediaView: MediaView

    val adView: NativeAdView

    init {
        nativeAdView = NativeAdView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The view is inflated against the NativeAdView, which is a FrameLayout, so it gets
        // FrameLayout.LayoutParams and the gravity cast below succeeds. It is not attached here;
        // the addView call at construction attaches it.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.admob_native_ad, nativeAdView, false)
        mediaContainer = contentLayout.findViewById(R.id.mediaContainer)
        iconView = contentLayout.findViewById(R.id.icon)
        titleView = contentLayout.findViewById(R.id.tvTitle)
        bodyView = contentLayout.findViewById(R.id.tvDescription)
        ctaView = contentLayout.findViewById(R.id.tvCta)
        ratingBar = contentLayout.findViewById(R.id.ratingBar)
        advertiserView = contentLayout.findViewById(R.id.tvAdvertiser)
        // The MediaView is built in code and placed into the layout's media container after
        // inflation.
        mediaView = MediaView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        adView = nativeAdView

        adView.addView(contentLayout)
        (contentLayout.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
        mediaContainer.addView(mediaView)
        adView.headlineView = titleView
        adView.bodyView = bodyView
        titleView.text = nativeAd.headline
        bodyView.text = nativeAd.body

        val icon: NativeAd.Image? = nativeAd.icon
        adView.iconView = iconView
        // The icon is shown from its drawable, or else from its URI. If it has neither, the branch
        // yields null and the run block hides the view.
        if (icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            val drawable = icon.drawable
            if (drawable != null) {
                iconView.setImageDrawable(drawable)
            } else {
                val uri = icon.uri
                if (uri != null) {
                    iconView.setImageURI(uri, null)
                } else {
                    null
                }
            } ?: kotlin.run {
                iconView.visibility = View.GONE
            }
        }

        // The rating bar is registered with the ad view only when the ad has a star rating.
        val starRating = nativeAd.starRating?.toDouble()
        if (starRating == null) {
            ratingBar.visibility = View.GONE
        } else {
            adView.starRatingView = ratingBar
            ratingBar.visibility = View.VISIBLE
            ratingBar.rating = starRating.toFloat()
        }
        adView.callToActionView = ctaView
        ctaView.text = nativeAd.callToAction

        adView.advertiserView = advertiserView
        // An empty or null advertiser leaves the layout's default text; an advertiser "X" shows as
        // "X AD".
        nativeAd.advertiser?.takeIf { it.isNotEmpty() }?.let {
            advertiserView.text = "$it AD"
        }

        // The ad is bound through nativeAd only after every asset view has been assigned, in both
        // the media and no-media branches.
        nativeAd.mediaContent?.let { mediaContent ->
            adView.mediaView = mediaView
            mediaView.mediaContent = mediaContent
            adView.nativeAd = nativeAd

            // The ad height is given in dp and converted to pixels here.
            val height = ScreenUtils.dpToPx(adSize.height.toFloat())
            if (adSize.isFullWidth()) {
                adView.layoutParams?.let { it.height = height }
                // The media area leaves room for the 76dp bottom strip; for example, a 300dp ad
                // gives 224dp of media.
                mediaContainer.layoutParams?.let { it.height = height - bottomPaddingPx }
            } else {
                adView.layoutParams?.let { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
                (contentLayout as? ConstraintLayout)?.let {
                    // This caps the wrap-content height at the ad size so tall media cannot grow
                    // past it.
                    it.setMaxHeight(height)
                }
                mediaView.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this))
            }
            mediaContent.mainImage?.let {
                contentLayout.findViewById<ImageView>(R.id.ivMainImage).setImageDrawable(it)
            }
            // The mask is hidden only for a full-width ad without video; video or non-full-width
            // ads keep it visible.
            contentLayout.findViewById<View>(R.id.mask).isVisible =
                !(!mediaContent.hasVideoContent() && adSize.isFullWidth())
        } ?: run {
            adView.nativeAd = nativeAd
        }
    }

    companion object {
        /**
         * Computed once when the class loads, and shared by the constructor and calculateAdHeight.
         */
        private val bottomPaddingPx = ScreenUtils.dpToPx(76f)
        /**
         * Returns 0 when there is no media content, or when the aspect ratio stays below 0.01. The
         * loop runs at most five times, sleeping 200ms between tries, about 1s in all, and only if
         * canRetry is set. Otherwise the height is the screen width divided by the chosen ratio
         * plus the bottom padding: with a ratio of 2.0, a 1080px screen gives 540px plus the
         * padding.
         */
        suspend fun calculateAdHeight(ad: NativeAd, canRetry: Boolean): Int {
            val mr = ad.mediaContent ?: return 0
            var retryCount = 5
            while (retryCount-- > 0) {
                if (mr.aspectRatio < 0.01) {
                    if (canRetry) {
                        delay(200L)
                    } else {
                        return 0
                    }
                } else {
                    val ratio = ConditionalSelector.select(mr.aspectRatio < 1.0f, 1.0f, mr.aspectRatio)
                    return (ScreenUtils.getScreenWidth() / ratio).toInt() + bottomPaddingPx
                }
            }
            return 0
        }
    }

    /**
     * Walks down at most depth levels and turns MATCH_PARENT heights into WRAP_CONTENT. It
     * descends only into child groups whose height it just changed. A depth of 0 returns at once.
     */
    fun resetMatchParentHeight(vGroup: ViewGroup, depth: Int) {
        if (depth == 0) return
        val group = vGroup.children
        for (child in group.iterator()) {
            if (child.layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT){
                child.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (child is ViewGroup){
                    resetMatchParentHeight(child, depth - 1)
                }
            }
        }
    }

}
