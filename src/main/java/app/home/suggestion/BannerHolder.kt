/*
 * Shows a suggestion block as an auto-looping image carousel and logs each banner the first time
 * its page is selected. bind turns the block's banners into image URLs, sizes the carousel from
 * the first banner's aspect ratio, and installs a rounded-corner adapter, a circle indicator and a
 * click listener. Attach and detach callbacks resume and stop looping as the row enters and leaves
 * the window, and buildLogFields supplies the fields for each page's log event.
 */
package app.home.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fiction.model.BannerImage
import app.home.suggestion2.SuggestionResponse
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import home.SuggestionItem
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import com.youth.banner.indicator.CircleIndicator
import ui.widget.RoundedBannerAdapter

class BannerHolder(parent: ViewGroup) : SuggestionHolder(LayoutInflater.from(parent.context).inflate(R.layout.xw, parent, false)) {

    /**
     * The block last bound; bind compares against it to skip repeats, and both listeners read its
     * banners.
     */
    var currentItem: SuggestionItem? = null

    /**
     * The inflated layout's root must itself be a Banner, or this cast throws.
     */
    val banner = itemView as Banner<*, *>
    /**
     * Banners already logged by this holder; bind never clears it, so a banner equal to one logged
     * earlier is not logged again, even under a different block.
     */
    val loggedItems = mutableListOf<BannerImage>()

    init {
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentItem?.banners?.let {
                    // A null entry at the selected position is ignored.
                    val item = it.get(position) ?: return
                    if (loggedItems.contains(item)) {
                        ItemLoggedLambda(item)
                        return
                    }

                    // The banner is marked as logged even when buildLogFields returns null and
                    // nothing is sent.
                    loggedItems.add(item)
                    buildLogFields(position)?.let {
                        CommonSuggestionEventLogger.log(it)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        banner.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val bannerCount = currentItem?.banners?.size ?: 0
                // A single banner has nothing to loop to, so looping resumes only for two or more.
                if (bannerCount > 1) {
                    banner.isAutoLoop(true)
                    banner.start()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                banner.isAutoLoop(false)
            }
        })
    }

    override fun bind(typeItem: SuggestionItem) {
        // Rebinding the same block is skipped, which keeps the carousel's current page and loop
        // running.
        if (typeItem == currentItem) {
            return
        }
        currentItem = typeItem
        typeItem.banners?.let { imageItemList ->
            val images = imageItemList
                .map { it.imageUrl }

            // Without margin layout params the rest of the block is skipped: no sizing, adapter or
            // listeners.
            val layoutParams =
                itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return@let

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            if (images.isEmpty()) {
                // A zero height hides a block with no images; the bottom margin is set only when
                // images exist.
                layoutParams.height = 0
            } else {
                val item = imageItemList[0]
                val screenWidth = ScreenUtils.getScreenWidthWithContext2(banner.context)
                val padding = ScreenUtils.dpToPx(16f) * 2
                // The first banner's aspect ratio sizes every page. For example, a 1080px screen
                // minus 96px padding (32dp at 3x), at ratio 2.0, gives a height of 492.
                // An unset (zero) ratio leaves the height to the content.
                layoutParams.height = if (item.aspectRatio > 0) {
                    ((screenWidth - padding) / item.aspectRatio).toInt()
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                layoutParams.bottomMargin = ScreenUtils.dpToPx(12f)
            }


            val builder = RoundedBannerAdapter.Builder()
            builder.radius = 8f
            builder.padding = 16f

            val adapter = builder.build(images)
            (banner as Banner<String, RoundedBannerAdapter>).setAdapter(adapter)
            banner.setIndicator(CircleIndicator(banner.context))
            banner.isAutoLoop(true)
            banner.setLoopTime(4_000L)
            banner.start()
            banner.setOnBannerListener(
                BannerClickListener(
                    typeItem,
                    this@BannerHolder
                )
            )
        }
    }

    fun buildLogFields(position: Int): CommonSuggestionEventLogger.LogFields? {
        currentItem?.banners?.let {
            // Returns null when the position is past the end or the entry is not a
            // SuggestionResponse.BannerItem; the event label is "banner-" followed by the item's
            // label, and the id is set after construction.
            if (it.size > position) {
                val item = it[position] as? SuggestionResponse.BannerItem
                if (item != null) {
                    return CommonSuggestionEventLogger.LogFields(
                        null,
                        "banner-${item.label}",
                        item.clickUrl,
                        item.trackId
                   ).apply {
                        this.id = item.id
                   }
                }
            }
        }
        return null
    }
}
