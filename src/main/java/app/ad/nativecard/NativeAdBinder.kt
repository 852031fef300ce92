/*
 * Builds a Vungle native ad card and binds it to its views. The card is an inflated layout inside
 * a FrameLayout that the class creates and exposes as both rootLayout and container. Everything
 * happens once in init: attach the views, fill in the text and rating, size the card from adSize,
 * hide two views from the layout, then register the views with the ad. Callers only place
 * container in their hierarchy.
 */
package app.ad.nativecard

import ads3.ToonAdSize
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.ui.view.MediaView

class NativeAdBinder(context: Context, val nativeAd: NativeAd, private val adSize: ToonAdSize) {

    companion object {
        /**
         * Fixed height of the info strip below the media area. It is subtracted from the card
         * height to get the media height.
         */
        private val infoHeight = ScreenUtils.dpToPx(76f)
    }

    // 根视图
    val rootLayout: FrameLayout = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Inflated with rootLayout as parent so it gets FrameLayout params, but not attached here;
     * init adds it.
     */
    val layout: ViewGroup =
        LayoutInflater.from(context).inflate(R.layout.a50, rootLayout, false) as ViewGroup

    val mediaContainer: ViewGroup = layout.findViewById(R.id.baq)
    private val infoContainer: View = layout.findViewById(R.id.arb)
    val iconView: SimpleDraweeView = layout.findViewById(R.id.aol)
    val titleView: TextView = layout.findViewById(R.id.cpc)
    val descriptionView: TextView = layout.findViewById(R.id.ciy)
    val ctaView: TextView = layout.findViewById(R.id.ciq)
    val ratingBar: RatingBar = layout.findViewById(R.id.bqy)

    val mediaView: MediaView = MediaView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    val container = rootLayout

    init {

        val root = container
        // The views must be attached before registerViewForInteraction, which receives root and
        // the MediaView inside mediaContainer.
        root.addView(layout)
        mediaContainer.addView(mediaView)

        titleView.text = nativeAd.adTitle
        descriptionView.text = nativeAd.adBodyText

        // A missing star rating hides the bar entirely rather than showing zero stars.
        val rating = nativeAd.adStarRating
        if (rating != null) {
            ratingBar.visibility = View.VISIBLE
            ratingBar.rating = rating.toFloat()
        } else {
            ratingBar.visibility = View.GONE
        }

        // For adSize.height 250, root gets dpToPx(250) and the media area gets dpToPx(250) −
        // dpToPx(76), so the media area and info strip together fill the card.
        val adHeight = ScreenUtils.dpToPx(adSize.height.toFloat())
        root.layoutParams?.height = adHeight
        mediaContainer.layoutParams?.height = adHeight - infoHeight

        // 隐藏原本的 ivMain、mask
        layout.findViewById<View>(R.id.av5).visibility = View.GONE
        layout.findViewById<View>(R.id.b_e).visibility = View.GONE

        // 绑定广告
        ctaView.text = nativeAd.adCallToActionText

        // Only infoContainer is passed as a clickable view, so the title and button area handle
        // clicks, not the whole card.
        nativeAd.registerViewForInteraction(
            /* view         = */
            root,
            /* mediaView    = */
            mediaView,
            /* iconImage    = */
            iconView,
            /* clickableViews = */
            listOf(infoContainer),
        )
    }
}
