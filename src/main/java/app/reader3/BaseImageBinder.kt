/*
 * Binds one comic picture row. It shows a watermark on tall pictures, and stops early when the
 * row's view already holds the same url. Otherwise it sizes the frame and builds a Fresco
 * controller that tries a cached file before the preloaded or url request. It then wires an
 * optional ad click and reports a show event. The itemView tag is the state shared between binds:
 * it records the url last loaded, so rebinding that url refreshes only the data and watermark.
 * Preloaded entries in comicPicLoadHelper are shared with the loader and are marked visible and
 * handed a cancel token here.
 */
package app.reader3

import app.nav.UrlHandlerRouter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle
import cartoon.reader.EpisodeContentItem
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import com.facebook.drawee.drawable.ProgressBarDrawable
import app.cache2.EpisodeCache
import app.cache2.ImageUrlEvent
import app.reader5.QualityDialogHelper
import app.tracking.AdTracker
import app.ui3.ClickHandler
import app.util2.ActivityTracker
import handler.WorkerHelper
import java.io.File
import loader.comicPicLoadHelper
import loader.ScreenVisibility
import loader.findIndex
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.widget.layout.AspectRatioFrameLayout
import recycler.types.TypesAdapter
import recycler.types.ViewHolderFactory

/**
 * 漫画图片条目的绑定：水印、图片加载、点击及曝光埋点
 */
abstract class BaseImageBinder(
    private val contentId: Int,
    @JvmField val adapter: TypesAdapter?
) : ViewHolderFactory<EpisodeContentItem, ImageHolder> {

    // 单某条数据绑定
    override fun bindViewHolder(holder: ImageHolder, item: EpisodeContentItem) {

        val picHelper = comicPicLoadHelper

        val imageConfig = item.item
        // The data is set before the url check, so the holder carries the current item even when
        // the rest of the bind is skipped.
        holder.data = item
        val itemView = holder.itemView
        // 加载水印
        val watermark = itemView.findViewById<MTSimpleDraweeView>(R.id.d5v)
        // The watermark shows only for pictures taller than 600: a height of 600 hides it, while
        // 601 shows it.
        watermark.setVisibility(if (item.item.height > 600) View.VISIBLE else View.GONE)
        if (watermark.visibility == View.VISIBLE) {
            val watermarkConfig = item.watermark
            val url = watermarkConfig.text
            // With null or empty text, the bundled drawable is shown instead, and the layout
            // params are left as they were.
            if (url.isNullOrEmpty()) {
                val uri = UriUtil.getUriForResourceId(R.drawable.azj)
                if (uri != null) {
                    watermark.setImageURI(uri, null)
                }
            } else {
                watermark.setImageURI(url)

                // 动态设置比例
                val layoutParams = watermark.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                watermark.layoutParams = layoutParams
                // The watermark's ratio is width over height in float math: a 300×100 watermark
                // gives 3.0.
                watermark.setAspectRatio(watermarkConfig.width * 1f / watermarkConfig.height)
            }
        }
        val url = imageConfig.url
        // A null url also equals a tag that was never set, so a fresh view with a null url stops
        // here as well.
        if (itemView.tag == url) {
            return
        }
        val frameLayout = itemView.findViewById<AspectRatioFrameLayout>(R.id.g0)
        // The frame's ratio comes from the picture size: an 800×1200 picture gives about 0.667.
        frameLayout?.setAspectRatio(imageConfig.width * 1.0f / imageConfig.height)
        itemView.findViewById<View>(R.id.bgf).visibility = View.GONE
        itemView.findViewById<View>(R.id.bgf).setOnClickListener(ClickHandler(this, item, 19))
        itemView.findViewById<TextView>(R.id.aq0).visibility = View.VISIBLE
        // The label is one-based: index 0 shows "1".
        itemView.findViewById<TextView>(R.id.aq0).text = (item.item.index + 1).toString()
        // The tag is recorded before loading starts, so a later bind with this url returns at the
        // check above.
        itemView.setTag(url)
        if (url != null && EpisodeCache.isEnabled()) {
            // The url is reported only when EpisodeCache is enabled. A null url is never posted.
            WorkerHelper.runOrPostOnMain(ImageUrlEvent(url))
        }
        val draweeView =
            itemView.findViewById<SimpleDraweeView>(R.id.aq1) as SimpleDraweeView
        findIndex(url ?: "", item.episodeId)
        // A new QualityDialogHelper is made on each bind and handed to a matching preloaded entry
        // as its cancelToken.
        val cancelToken = QualityDialogHelper(holder.getContext())
        // 复用已预加载的图片请求，没有则按 url 新建
        val requestUrl = url ?: ""
        // A preloaded picture with the same url in this episode is marked visible and given the
        // new cancel token. Its request must be non-null, or the !! throws.
        val picItem = picHelper.pagesByGroup[item.episodeId]?.firstOrNull { it.url == requestUrl }
        var requester: ImageRequest? = null
        if (picItem != null) {
            picItem.setVisibility(ScreenVisibility.VISIABLE)
            picItem.cancelToken = cancelToken
            requester = picItem.request!!
        }
        // With no preloaded match, a fresh request is built from the url.
        if (requester == null) {
            requester = ImageRequest.fromUri(url)
        }
        val cachedPath = imageConfig.cachedPath
        val sources: Array<ImageRequest?>
        if (cachedPath != null) {
            // Fresco tries these requests in order and uses the first that yields an image. The
            // local cached file is therefore preferred, and the url request is the fallback.
            sources = arrayOf(ImageRequest.fromFile(File(cachedPath)), requester)

        } else {
            sources = arrayOf(requester);

        }
        findIndex(url ?: "", item.episodeId)
        val create =
            Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(sources)
                .setOldController(draweeView.controller)
                .setControllerListener(CartoonImageListener(holder, url ?: ""))
                .build()
        draweeView.controller = create
        // The hierarchy is rebuilt on every full bind, so each load shows a fresh progress bar.
        draweeView.hierarchy =
            GenericDraweeHierarchyBuilder.newInstance(holder.getContext().getResources())
                .setProgressBarImage(ProgressBarDrawable())
                .build()
        draweeView.setFocusable(false)
        val clickUrl = imageConfig.clickUrl
        // A row without a click url is made unclickable, which clears any listener left from a
        // previous ad row.
        if (clickUrl == null || clickUrl.isEmpty()) {
            draweeView.setOnClickListener(null)
            draweeView.setClickable(false)
        } else {
            // The ad's SHOW is reported once per full bind. A same-url rebind returns earlier and
            // does not report it again.
            AdTracker.reportTrackAction(imageConfig, AdTracker.TrackEvent.SHOW)
            // A click is reported as the ad's click action and opens its url.
            draweeView.setOnClickListener { v ->
                AdTracker.reportTrackAction(imageConfig, AdTracker.TrackEvent.CLICK)
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.context, clickUrl, null)
            }
        }

        // bury point
        val contentItem = item.item
        // The show event is sent only for positive ids.
        if (contentItem.id > 0) {
            val eventBundle = Bundle()
            val parentId = item.parentId
            // The event uses the item's parentId when present, and otherwise the contentId given
            // to the constructor.
            eventBundle.putInt("content_id", parentId ?: contentId)
            eventBundle.putInt("content_type", 1)
            eventBundle.putInt("episode_id", item.episodeId)
            eventBundle.putInt("id", contentItem.id)
            // read_mode is added only when the hosting activity is a CartoonReadActivity.
            val readActivity = ActivityTracker.getActivityFromView(itemView) as? CartoonReadActivity
            if (readActivity != null) {
                eventBundle.putString("read_mode", readActivity.readMode)
            }
            EventReporter.report(itemView.context, "read_insert_pic_show", eventBundle)
        }
    }

}
