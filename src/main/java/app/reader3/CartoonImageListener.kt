/*
 * Reacts to image-load outcomes for one reader list item, given as a holder and the URL bound to
 * it. On failure it evicts undecodable images from Fresco's memory cache and reports their URL. If
 * the holder still shows that URL, it tags the holder "error", shows bgf, hides aq0 and clears the
 * progress bar image. On final image set it reports first-image load timing from the reading
 * activity once per recorded start time, then hides both status views.
 */
package app.reader3

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.diagnostics2.logQualityEvent
import app.paging2.BaseViewHolder
import app.util2.AppContext
import app.util2.StringUtils2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.decoder.DecodeException
import com.facebook.imagepipeline.image.ImageInfo
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.activity.CartoonReadActivity

class CartoonImageListener(val holder: BaseViewHolder?, val url: String?) :
    BaseControllerListener<Any?>() {
    fun isHolderBoundTo(holder: BaseViewHolder?, url: String?): Boolean {
        // True only when the holder's view tag still equals this URL, so a holder whose tag now
        // holds another URL is left alone.
        return holder?.itemView != null && url == holder.itemView.tag
    }

    override fun onFailure(id: String, throwable: Throwable) {
        val failException: String? = throwable.getLocalizedMessage()
        // Only decode failures with a non-empty URL are evicted and reported; other failures go
        // straight to the view updates.
        if (StringUtils2.isNotEmpty((url)) && throwable is DecodeException) {
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url))
            EventReporter.reportKeyValue(
                AppContext.application, "image_decode_failed_url", "url", url
            )
        }
        if (isHolderBoundTo(holder, url)) {
            // Tagging "error" lets a later onFinalImageSet still act on this holder even though
            // its tag no longer matches the URL.
            holder!!.itemView.tag = "error"
            // Both views must be present; otherwise none of the view changes happen.
            if (holder.findCachedView<View>(ViewId.bgf) != null && holder.findCachedView<View>(ViewId.aq0) != null) {
                holder.findCachedView<View>(ViewId.bgf)!!.visibility = View.VISIBLE
                holder.findCachedView<View>(ViewId.aq0)!!.visibility = View.GONE
                holder.findDraweeView(ViewId.aq1).hierarchy
                    .setProgressBarImage(null as Drawable?)
            }
        }
    }

    override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
        val imageInfo: ImageInfo? = imageInfo as ImageInfo?
        if (isHolderBoundTo(holder, url) || holder!!.itemView.tag === "error") {
            val context: Context? = holder!!.context2
            var activity: CartoonReadActivity? = null
            if (context is CartoonReadActivity) {
                activity = context
            }
            if (activity != null) {
                var start: Long? = activity.firstImageLoadStartTime
                // The start time stays set only until the first report, because it is cleared
                // below, so later images skip the report.
                if (start != null) {
                    val startTime = start
                    val reportBundle: Bundle = androidx.core.os.bundleOf("url" to id)
                    reportBundle.putInt("content_id", activity.contentId)
                    reportBundle.putInt("episode_id", activity.readerManager.getCurrentCount())
                    // Duration is in milliseconds from that start, e.g. a start of 1000 and a
                    // current time of 1450 give 450.
                    reportBundle.putLong("duration", System.currentTimeMillis() - startTime)
                    // Height and width are added only when Fresco supplied image info.
                    if (imageInfo != null) {
                        reportBundle.putInt("image_height", imageInfo.height)
                    }
                    if (imageInfo != null) {
                        reportBundle.putInt("image_width", imageInfo.width)
                    }
                    logQualityEvent("cartoon_first_pic_loaded", null, null, reportBundle)
                    activity.firstImageLoadStartTime = null
                }
            }
            holder.findCachedView<View>(ViewId.bgf)!!.visibility = View.GONE
            val loadingView = holder.findCachedView<View>(ViewId.aq0) as TextView?
            loadingView?.visibility = View.GONE
        }
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        val context: Context? = holder!!.context2
        if (context is CartoonReadActivity) {
            val activity = context
        }
    }
}
