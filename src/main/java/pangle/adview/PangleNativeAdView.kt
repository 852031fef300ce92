/*
 * Builds the view for a Pangle native ad. It inflates a layout and fills the title, description,
 * icon and button from the ad data. It then registers the views with the SDK through an
 * AdInteractionListener that forwards events to listener, and sizes the view to adSize. The media
 * area gets the ad height minus a fixed 76 dp info strip, and it hosts the SDK's media view when
 * there is one.
 */
package pangle.adview

import ads3.AdEventListener
import ads3.ToonAdSize
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.util2.ScreenUtils
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class PangleNativeAdView(
    context: Context,
    val nativeAd: PAGNativeAd,
    val adSize: ToonAdSize,
    val listener: AdEventListener?,
) {
    val root: ViewGroup
    val mediaContainer: ViewGroup
    val infoContainer: View
    val icon: SimpleDraweeView
    val titleView: TextView
    val descriptionView: TextView
    val ctaView: TextView
    val ratingBar: RatingBar

    val container: ViewGroup
    val nativeAdData: PAGNativeAdData

    init {
        val inflater = LayoutInflater.from(context)
        root = inflater.inflate(R.layout.a50, null, false) as ViewGroup
        mediaContainer = root.findViewById(R.id.baq)
        infoContainer = root.findViewById(R.id.arb)
        icon = root.findViewById(R.id.aol)
        titleView = root.findViewById(R.id.cpc)
        descriptionView = root.findViewById(R.id.ciy)
        ctaView = root.findViewById(R.id.ciq)
        ratingBar = root.findViewById(R.id.bqy)
        container = root

        nativeAdData = nativeAd.nativeAdData
        titleView.text = nativeAdData.title
        descriptionView.text = nativeAdData.description

        // 图标
        var hasIcon = false
        // The icon is shown only when the ad data has an image URL; otherwise it is removed from
        // layout.
        val imageUrl = nativeAdData.icon?.imageUrl
        if (imageUrl != null) {
            hasIcon = true
            icon.visibility = View.VISIBLE
            icon.setImageURI(imageUrl)
        }
        if (!hasIcon) {
            icon.visibility = View.GONE
        }
        // 评分
        ratingBar.visibility = View.GONE
        // 按钮
        ctaView.text = nativeAdData.buttonText
        // 注册可点击View
        val listener = AdInteractionListener(this)
        // In the Pangle API the first list holds click views and the second holds creative views;
        // no dislike view is passed.
        nativeAd.registerViewForInteraction(container,
            listOf(infoContainer),
            listOf(titleView, descriptionView, ctaView, icon),
            null,
            listener)

        // 尺寸相关
        val warpHeight = ScreenUtils.dpToPx(adSize.height.toFloat())
        // Inflated with no parent, root has no layout params, so new MATCH_PARENT ones are made;
        // either way the height becomes the ad height.
        container.layoutParams = (container.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, warpHeight)).apply {
            height = warpHeight
        }
        mediaContainer.layoutParams?.apply {
            // For example, a 250 dp ad leaves the media area the pixels of 250 dp minus those of
            // 76 dp; this is skipped if it has no params.
            height = warpHeight - infoHeight
        }
        // 媒体相关
        root.findViewById<View>(R.id.av5).visibility = View.GONE
        // 蒙层
        val videoMask = root.findViewById<View>(R.id.b_e)
        videoMask.visibility = View.GONE
        // 媒体视图
        val mediaView = nativeAdData.mediaView
        if (mediaView != null) {
            videoMask.visibility = View.VISIBLE
            mediaContainer.addView(mediaView)
            // addView gives the child layout params, which are then widened to fill
            // mediaContainer.
            mediaView.layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    companion object {
        val infoHeight = ScreenUtils.dpToPx(76f)
    }
}
