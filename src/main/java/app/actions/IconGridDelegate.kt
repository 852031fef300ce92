/*
 * Shows up to four homepage icon slots from a card list, each with an image, a title and an
 * optional badge. bindItem fills or hides the slots, logs an exposure for each shown card and
 * stores the card in its slot's tag. onClick reads that tag back to log the click, record the
 * click time and open the card's URL. bindItem compares the stored click time with a type 1
 * badge's startTime, so a click hides that badge until a newer one starts.
 */
package app.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterDelegate
import app.adapter.BinderViewHolder
import app.dialog4.setDebouncedClickListener
import app.feed.model.FloatIconResponse
import app.nav.UrlBuilder
import app.theme.ThemeManager
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.PrefsUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.points.PointsManager

class IconGridDelegate : AdapterDelegate(), View.OnClickListener {

    private val iconIds: IntArray = intArrayOf(R.id.ant, R.id.anu, R.id.anv, R.id.anw)
    /**
     * Last image URL loaded into each slot; a rebind with the same URL skips reloading the image.
     */
    private val lastImageUrls = arrayOfNulls<String>(iconIds.size)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.ab_, parent, false)
        return BinderViewHolder(itemView).apply {
            // Every slot shares this delegate as its debounced click listener.
            iconIds.forEach { id ->
                findCachedView<View>(id).setDebouncedClickListener(this@IconGridDelegate)
            }
            // Task configs are requested each time a holder is created; the type 2 badge later
            // reads PointsManager's pendingCount.
            PointsManager.getInstance().fetchTaskConfigs(null)
        }
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, value: Any?) {
        viewHolder as BinderViewHolder
        val model = value as FloatIconResponse
        if (model.data.isNullOrEmpty()) return
        val cards = model.data
        // size is the smaller of the card count and the slot count: 6 cards fill all four slots,
        // while 2 cards fill slots 0 and 1.
        val size = cards.size.coerceAtMost(iconIds.size)
        // Slots past the last card are hidden, so a shorter list leaves no stale card behind.
        for (i in size until iconIds.size) viewHolder.findCachedView<View>(iconIds[i]).visibility = View.GONE
        for (i in 0 until size) {
            val card = cards[i] ?: return
            // An exposure is logged on every bind of a shown card.
            CommonSuggestionEventLogger.logExposure(
                CommonSuggestionEventLogger.LogFields(null, "\u9996\u9875\u5c0f\u56fe\u6807", card.clickUrl, card.trackId)
            )
            val iconItemView = viewHolder.findCachedView<ViewGroup>(iconIds[i]).apply {
                visibility = View.VISIBLE
                tag = card
            }
            val iconImageView = iconItemView.findViewById<SimpleDraweeView>(R.id.iconImageView)
            val titleTextView = iconItemView.findViewById<TextView>(R.id.titleTextView)
            if (i < lastImageUrls.size && !card.imageUrl.isNullOrEmpty() && card.imageUrl != lastImageUrls[i]) {
                lastImageUrls[i] = card.imageUrl
                ImageLoader.loadAnimated(iconImageView, card.imageUrl, false)
            }
            titleTextView.text = card.title
            titleTextView.typeface = FontManager.getRobotoRegular(viewHolder.context2)
            titleTextView.setTextColor(ThemeManager.getTheme(viewHolder.context2).textColor)

            val iconTextView = iconItemView.findViewById<TextView>(R.id.kj)
            val bgIconCover = iconItemView.findViewById<View>(R.id.a88)
            // Both badge views start hidden on each bind, so a recycled slot drops the previous
            // card's badge.
            iconTextView.visibility = View.GONE
            bgIconCover.visibility = View.GONE
            card.badge?.let { badge ->
                when (badge.type) {
                    // Times are in seconds. With startTime 1000, endTime 2000, now 1500 and a
                    // stored 900, the badge shows. After a click stores 1000, the check 1000 <
                    // 1000 fails and the badge stays hidden. Empty content shows nothing.
                    1 -> {
                        val key = "renvitec:homepage:icon:click:time:" +
                                "${LanguageManager.getLanguage(viewHolder.context2)}:${card.id}"
                        val latestTime = PrefsUtil.getLong3(key)
                        val currentTime = System.currentTimeMillis() / 1000
                        if (latestTime < badge.startTime && currentTime < badge.endTime) {
                            if (badge.content.isNullOrEmpty()) {
                                bgIconCover.visibility = View.GONE
                            } else {
                                bgIconCover.visibility = View.VISIBLE
                                iconTextView.visibility = View.VISIBLE
                                iconTextView.text = badge.content
                                // Text of two or more characters uses size 8 instead of 10; unit 1
                                // is dp.
                                if (badge.content.length >= 2) {
                                    iconTextView.setTextSize(1, 8f)
                                } else {
                                    iconTextView.setTextSize(1, 10f)
                                }
                            }
                        }
                    }

                    2 -> {
                        // Only the content points is handled. The pending task count shows when it
                        // is above zero, e.g. 12 at 8 dp and 5 at 10.
                        if ("points" == badge.content) {
                            val taskCount = PointsManager.getInstance().pendingCount
                            val countText = "" + taskCount
                            if (taskCount > 0) {
                                iconTextView.visibility = View.VISIBLE
                                iconTextView.text = countText
                                if (countText.length >= 2) {
                                    iconTextView.setTextSize(1, 8f)
                                } else {
                                    iconTextView.setTextSize(1, 10f)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onClick(v: View) {
        val card = v.tag as? FloatIconResponse.FeedCard ?: return
        CommonSuggestionEventLogger.logClick(
            CommonSuggestionEventLogger.LogFields(null, "\u9996\u9875\u5c0f\u56fe\u6807", card.clickUrl, card.trackId)
        )

        // Only a badge with a positive startTime is recorded, keyed by language and card id as in
        // bindItem.
        card.badge?.takeIf { it.startTime > 0L }?.let { badge ->
            val key = "renvitec:homepage:icon:click:time:" +
                    "${LanguageManager.getLanguage(v.context)}:${card.id}"
            PrefsUtil.putLong(key, badge.startTime)
        }
        // Opens the card's URL with a referrer detail and its id, then reports the click with the
        // card title.
        UrlBuilder(card.clickUrl).apply {
            putString("REFERRER_PAGE_SOURCE_DETAIL", "\u9996\u9875\u5c0f\u56fe\u6807")
            setReferrerRecommendId(card.id.toLong())
            open(v.context)
        }
        EventReporter.report(v.context, "homepage_middle_icon_click",
            Bundle().apply {
                putString("name", card.title)
            }
        )
    }
}
