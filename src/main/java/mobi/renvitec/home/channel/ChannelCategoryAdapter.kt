/*
 * Renders one flat list that mixes three row kinds, chosen by the runtime type of each entry in
 * items. Plain strings become title rows, integers become blank spacers of that pixel height, and
 * other entries are bound as genre categories. getItemViewType maps each entry to a view type, and
 * onCreateViewHolder builds a holder for that type. onBindViewHolder branches on the same type
 * checks, so the two must stay in step.
 */
package mobi.renvitec.home.channel

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.dialog4.setDebouncedClickListener
import app.util2.ScreenUtils
import app.util2.StringUtils2
import app.util2.resolveColor
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class ChannelCategoryAdapter :
    RecyclerView.Adapter<BinderViewHolder>() {

    var items: MutableList<Any> = ArrayList()
    companion object {
        val itemHeight = ScreenUtils.dpToPx(40f)
        val largeItemHeight = ScreenUtils.dpToPx(52f)
        /** A section title row is one item high. */
        val headerHeight = itemHeight
        val paddingTop = ScreenUtils.dpToPx(16f)
        // Kept in pixels so that the title row can pass it with COMPLEX_UNIT_PX, instead of having
        // it scaled a second time.
        val textSize = ScreenUtils.dpToPx(11f).toFloat()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 1: section title, 3: spacer with the given height, 2: category
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> 1
            is Int -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BinderViewHolder, position: Int) {
        val item = items[position]
        if (item is String) {
            (holder.itemView as? TextView)?.text = item
        } else if (item is Int) {
            // The spacer's width is fixed at 1 pixel, and its height is the entry itself; for
            // example, an entry of 24 gives a 24-pixel gap.
            holder.itemView.layoutParams =
                ViewGroup.LayoutParams(1, item)
        } else {
            (holder as? CategoryViewHolder)?.apply {
                (item as? GenreCategoryResponse.GenreItem)?.apply {
                    // Every parse in this block can throw on a short or malformed value. The catch
                    // only logs, so styling after the failing call is skipped, while the image,
                    // name and click binding below still run.
                    try {
                        // A non-empty iconFont shows the icon and also switches the background and
                        // text to the item's own colors; otherwise the theme colors are used.
                        val isBgSet = StringUtils2.isNotEmpty(this.iconFont)
                        hotIconTv.visibility = if (isBgSet) View.VISIBLE else View.GONE

                        // Icon given as an HTML hex entity: decode its four hex digits as a Unicode escape
                        if (this.iconFont.startsWith("&#x")) {
                            // Takes the four characters after the prefix, so an iconFont shorter
                            // than seven characters throws here.
                            val unicode = this.iconFont.substring(3, 7)
                            hotIconTv.text =
                                (JSON.parse("\"\\u$unicode\"") as? String)
                        } else {
                            hotIconTv.text = this.iconFont
                        }
                        if (isBgSet) {
                            hotIconTv.setTextColor(Color.parseColor(this.iconColor))
                        }
                        val drawable = categoryBg.background as GradientDrawable
                        val backgroundColor =
                            if (isBgSet) Color.parseColor(this.bgColor) else resolveColor(categoryBg.context, R.color.p8)
                        // mutate gives this view its own drawable state, so setting the color does
                        // not recolor other views that share the same background resource.
                        drawable.mutate()
                        drawable.setColor(backgroundColor)
                        nameTv.setTextColor(
                            if (isBgSet) Color.parseColor(this.textColor) else resolveColor(categoryBg.context, R.color.op)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Visibility and gravity are set in both branches because holders are recycled
                    // and would otherwise keep the previous category's layout.
                    if (this.imageUrl.isNullOrEmpty()) {
                        iconView.visibility = View.GONE
                        nameTv.gravity = Gravity.CENTER
                    } else {
                        iconView.visibility = View.VISIBLE
                        iconView.setImageURI(this.imageUrl)
                        nameTv.gravity = Gravity.START
                    }
                    nameTv.text = this.name
                    // Set on every bind so that a recycled row opens the loadUrl of the item it
                    // now shows.
                    itemView.setDebouncedClickListener {
                        app.nav.Router.openUrl(itemView.context, this.loadUrl)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinderViewHolder {
        if (viewType == 2) {
            return CategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.jc,
                    parent,
                    false
                )
            )
        }
        val view = when (viewType) {
            1 -> {
                MTypefaceTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight
                    )
                    // The 16dp top padding inside the 40dp row leaves 24dp, in which
                    // CENTER_VERTICAL places the text.
                    setPadding(0, ChannelCategoryAdapter.paddingTop, 0, 0)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelCategoryAdapter.textSize)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(resolveColor(context, R.color.`is`))
                }
            }
            else -> {
                View(parent.context)
            }
        }
        return BinderViewHolder(view)
    }

    class CategoryViewHolder(view: View) : BinderViewHolder(view) {
        val iconView = itemView.findViewById<SimpleDraweeView>(R.id.aol)
        val nameTv = itemView.findViewById<TextView>(R.id.r6)
        val hotIconTv = itemView.findViewById<TextView>(R.id.ao_)
        val categoryBg = itemView.findViewById<View>(R.id.r5)
    }
}
