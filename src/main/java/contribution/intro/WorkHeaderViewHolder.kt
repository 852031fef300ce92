/*
 * Binds a FeedHeaderConfig to the header. The background image is given a height scaled to screen
 * width. The banner opens bannerClickUrl and reports "to_contribute", and the entry text opens
 * helpClickUrl and reports "help_click". The three views are looked up on every bind, and if one
 * is missing an exception names the resource.
 */
package contribution.intro

import mobi.renvitec.common.event.EventReporter
import app.nav.UrlHandlerRouter
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import app.feed3.HomeFeedResponse
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView
import recycler.types.BaseTypeHolder
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

class WorkHeaderViewHolder(val container: ViewGroup) : BaseTypeHolder<Any?>(container, R.layout.an5) {
    override fun bind(anyModel: Any?) {
        val header = anyModel as HomeFeedResponse.FeedHeaderConfig

        // Look up each child view and report the first one that is missing
        var missingId = R.id.ajl
        val itemEntry = ViewBindings.findChildViewById(itemView, R.id.ajl) as TextView?
        if (itemEntry != null) {
            // missingId is moved forward before each lookup, so if a lookup fails, missingId names
            // that view.
            missingId = R.id.amq
            val itemBackground = ViewBindings.findChildViewById(itemView, R.id.amq) as MTSimpleDraweeView?
            if (itemBackground != null) {
                missingId = R.id.az_
                val itemBanner = ViewBindings.findChildViewById(itemView, R.id.az_) as RippleSimpleDraweeView?
                if (itemBanner != null) {
                    // The root view must be a LinearLayout, or this cast throws.
                    itemView as LinearLayout
                    itemBackground.setImageURI(header.headerBgImage.imageUrl)
                    val layoutParams = itemBackground.layoutParams as LinearLayout.LayoutParams
                    val width = ScreenUtils.getScreenWidthWithContext2(getContext2()).toFloat()
                    // The height keeps the image's proportions at full screen width. For example,
                    // a 750 by 300 image on a 1080-wide screen gives 300 / 750 * 1080 = 432. A
                    // width of 0 makes the float division produce Infinity or NaN before toInt.
                    layoutParams.height = (header.headerBgImage.height / header.headerBgImage.width.toFloat() * width).toInt()
                    itemBackground.layoutParams = layoutParams
                    itemBanner.setImageURI(header.bannerImgUrl)
                    itemBanner.setOnClickListener {
                        UrlHandlerRouter.getInstance().openUrl(null, header.bannerClickUrl)
                        EventReporter.reportButtonClick("to_contribute", null)
                    }
                    itemEntry.setOnClickListener {
                        UrlHandlerRouter.getInstance().openUrl(null, header.helpClickUrl)
                        EventReporter.reportButtonClick("help_click", null)
                    }
                    // Returning here skips the exception, which is reached only when a lookup
                    // failed.
                    return
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        @JvmField
        val TYPE = 0
    }
}
