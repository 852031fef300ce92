/*
 * Binds a nullable list of suggested works into RecyclerView rows that all share one layout and a
 * WorkViewHolder. onCreateViewHolder inflates the row and presets a default image once.
 * onBindViewHolder then fills the title, the tinted subtitle, the follow button, the square cover,
 * up to three sub-item slots and a rounded gradient background. It also attaches debounced click
 * handlers that receive the holder and the item.
 */
package follow

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click2.DispatchClickListener
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.home.suggestion2.SuggestionResponse.SuggestionItem
import app.paging2.BaseViewHolder
import app.reader.ReaderTextUtils
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import author.dialog.OptionClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import income.filter.ButtonClickHandler

class WorksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: List<SuggestionItem>? = null

    /**
     * A null list counts as empty, so no rows are bound.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val workHolder = holder as BaseViewHolder
        // Returns without binding if the list is null. A position past the list's end still throws
        // IndexOutOfBoundsException.
        val item = items?.get(position) ?: return

        // Every view type gets a WorkViewHolder from onCreateViewHolder, so this cast holds for
        // holders this adapter created.
        val container = workHolder as WorkViewHolder
        // Overwrites any tag left on a recycled row with the item now bound. The follow button is
        // tagged the same way.
        container.itemView.tag = item

        val followButton = container.findCachedView<View>(R.id.ahy)
        followButton.tag = item
        followButton.setDebouncedClickListener(DispatchClickListener(container, followButton, 7))

        container.updateFollowButton(item)

        ImageLoader.loadAnimated(container.findDraweeView(R.id.aq1), item.imageUrl, true)
        // An aspect ratio of 1.0 makes the cover's height equal to its width.
        container.findDraweeView(R.id.aq1).aspectRatio = 1.0f

        container.itemView.setDebouncedClickListener(ButtonClickHandler(item, container, 3))

        container.findTextView(R.id.titleTextView).apply {
            text = item.title
            requestLayout()
        }

        // Resolves item.subtitleColor with R.color.wc passed as the default. The same color then
        // tints three text views.
        val subtitleColor = ReaderTextUtils.parseColorOrDefault(
            item.subtitleColor,
            ContextCompat.getColor(container.getContext2(), R.color.wc)
        )
        container.findTextView(R.id.any).setTextColor(subtitleColor)
        container.findTextView(R.id.anz).setTextColor(subtitleColor)

        container.findTextView(R.id.c7g).apply {
            setTextColor(subtitleColor)
            text = item.subtitle
            requestLayout()
        }

        val seriesViews = listOf(
            container.findCachedView<View>(R.id.d6p),
            container.findCachedView<View>(R.id.d6q),
            container.findCachedView<View>(R.id.d6r)
        )

        // Fill up to three sub-item slots; slots without data are hidden and get the default click handler.
        for (i in 0..2) {
            // getOrNull yields null past the list's end. With two sub-items, slots 0 and 1 are
            // filled and slot 2 is hidden, and a null subItems hides all three.
            val subItem = item.subItems?.let { it.getOrNull(i) }
            if (subItem != null) {
                seriesViews[i].findViewById<View>(R.id.d6w).visibility = View.VISIBLE
                seriesViews[i].findViewById<SimpleDraweeView>(R.id.d6w).setImageURI(subItem.imageUrl)
                seriesViews[i].findViewById<TextView>(R.id.d74).text = subItem.title
                seriesViews[i].setDebouncedClickListener(ActionClickListener(container, subItem, item, 0))
            } else {
                // INVISIBLE keeps the slot's space in the layout. The title is blanked so a
                // recycled row shows no stale text.
                seriesViews[i].findViewById<View>(R.id.d6w).visibility = View.INVISIBLE
                seriesViews[i].findViewById<TextView>(R.id.d74).text = ""
                seriesViews[i].setDebouncedClickListener(OptionClickListener.uploadClick)
            }
        }

        val backgroundViews = container.findCachedView<View>(R.id.m2)
        // Builds a new top-to-bottom gradient on every bind, from backcolorBegin to backcolorEnd,
        // each with its own color resource as the default.
        val startColor = ReaderTextUtils.parseColorOrDefault(
            item.backcolorBegin,
            ContextCompat.getColor(container.getContext2(), R.color.be)
        )
        val endColor = ReaderTextUtils.parseColorOrDefault(
            item.backcolorEnd,
            ContextCompat.getColor(container.getContext2(), R.color.bg)
        )
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        )
        gradient.cornerRadius = DeviceInfo2.getCachedInt(16).toFloat()
        backgroundViews.background = gradient
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching to the RecyclerView. viewType is ignored, so every row
        // uses this layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.aap, parent, false)
        // Applied once per created view, not per bind. A null authorWorkImage leaves R.id.lu unchanged.
        val defaultImage = DrawableHelper.authorWorkImage
        if (defaultImage != null) {
            view.findViewById<SimpleDraweeView>(R.id.lu).setImageURI(defaultImage)
        }
        return WorkViewHolder(view)
    }
}
