/*
 * A one-row adapter that hosts a Banner of BannerItem titles beside an icon. setItems stores a
 * non-empty list and refreshes, and getItemCount then reports one row. onCreateViewHolder inflates
 * the layout, keeps the context and the Banner, and wires an arrow to open the current item's
 * clickUrl. onBindViewHolder loads the icon, attaches a fresh TitleBannerAdapter and starts
 * auto-looping, and onViewDetachedFromWindow stops the kept banner. Binding relies on the context
 * saved during creation, and any exception during binding is logged rather than thrown.
 */
package app.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.banner2.TitleBannerAdapter
import app.banner3.BannerItem
import app.buffer.CollectionUtils2
import app.feed.model.SuggestionListResponse
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import app.util2.AppContext
import com.facebook.drawee.backends.pipeline.Fresco
import com.toon.novel.ease.R
import com.youth.banner.Banner
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.base.sensors.AppQualityLogger

class TopBannerAdapter(@LayoutRes var layoutResId: Int = R.layout.hu) : BaseBannerAdapter() {
    internal var items: List<BannerItem>? = null

    override fun setData(banners: SuggestionListResponse) {
    }

    private var context: Context? = null

    fun setItems(newItems: List<BannerItem>?) {
        // A null or empty list is ignored, so the previous items stay on screen.
        if (newItems.isNullOrEmpty()) {
            return
        }
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * The whole list lives inside the one banner row, so the count is 1 whatever the list size.
     */
    override fun getItemCount() = if (CollectionUtils2.isNotEmpty(items)) 1 else 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        detached = false
        try {
            // Position can only be 0 here, so the icon always comes from the first item.
            holder.itemView.findViewById<MTSimpleDraweeView>(R.id.b4t)
                .setController(
                    Fresco.newDraweeControllerBuilder()
                        .setUri(items?.get(position)?.iconUrl)
                        .setAutoPlayAnimations(true)
                        .build()
                )

            val banner = holder.findCachedView(R.id.j9) as Banner<BannerItem, TitleBannerAdapter>?

            if (banner == null) {
                // A layout without the banner view is reported to the quality log instead of
                // failing.
                AppQualityLogger.logQuality(
                    AppQualityLogger.Fields().also {
                        it.bizType = "成就播报-onBindViewHolder"
                        it.description = "发现页成就播报banner绑定view"
                        val bundle = Bundle()
                        bundle.putInt("banner_id", R.id.j9)
                        it.bundle = bundle
                    }
                )
            } else if (!items.isNullOrEmpty()) {
                banner.visibility = View.VISIBLE
                // context is set in onCreateViewHolder, so the !! requires that method to have run
                // first. With textColor set and maxLines 2, titles get an ellipsis, 12 dp text and
                // at most two lines.
                banner.setAdapter(TitleBannerAdapter(context!!, items).apply {
                    textConfig = TitleBannerAdapter.TextViewConfig(
                        textColor = ContextCompat.getColor(AppContext.getContext(), R.color.ou),
                        maxLines = 2
                    )
                })
                banner.setOrientation(1)
                banner.isAutoLoop(true)
                // delayTime is 5000, passed as a Long.
                banner.setLoopTime(delayTime.toLong())
                banner.start()
            }
        } catch (e: Exception) {
            // Failures such as a null context or a failed cast end up here and are logged with the
            // exception message.
            AppQualityLogger.logQuality(
                AppQualityLogger.Fields().also {
                    it.bizType = "成就播报-onBindViewHolder"
                    it.description = e.localizedMessage
                    val bundle = Bundle()
                    bundle.putInt("banner_id", R.id.j9)
                    it.bundle = bundle
                }
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1003
    }

    /**
     * Only the banner of the most recently created holder is kept, and that is the one stopped on
     * detach.
     */
    private var banner: Banner<BannerItem, TitleBannerAdapter>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        banner = holder.findCachedView(R.id.j9) as Banner<BannerItem, TitleBannerAdapter>?
        val listener = parent.context
        banner?.let { b ->
            // The arrow opens the link of the item the banner shows, as tapping that item does.
            holder.findCachedView<View>(R.id.g5).setOnClickListener {
                // getRealData maps the banner's current page index to its item. With no
                // TitleBannerAdapter, an empty URL is passed.
                val item = (b.adapter as? TitleBannerAdapter)?.getRealData(b.currentItem)
                UrlHandlerRouter.getInstance().openUrlWithCallback(listener, item?.clickUrl ?: "", null)
            }
        }
        return holder
    }

    private var detached = false
    private val delayTime = 5000

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (banner != null) {
            // Looping stops on detach, and the next bind restarts it with a new adapter.
            banner!!.isAutoLoop(false)
            banner!!.stop()
        }
        detached = true
    }
}
