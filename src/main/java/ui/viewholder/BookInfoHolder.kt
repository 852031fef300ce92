/*
 * Base holder for book rows over TopicItem. bind does nothing; rows are filled through bindBook,
 * which subclasses override. The base bindBook looks up the author, tag and icon views on each
 * call. It then writes the author name, shows the icon for two types and rebuilds the tag chips.
 */
package ui.viewholder

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.comment3.TopicItem
import app.util2.FontManager
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView
import app.paging2.ModelViewHolder

open class BookInfoHolder(itemView: View) : ModelViewHolder<TopicItem>(itemView) {
    val rootView: View = itemView
    var coverImage: SimpleDraweeView? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var authorView: TextView? = null
    var tagContainer: LinearLayout? = null
    var subtitleView: TextView? = null
    var summaryView: TextView? = null

    companion object {
        const val NONE = 0
    }

    /**
     * Leaves every view untouched; content is set only by bindBook.
     */
    override fun bind(model: TopicItem, position: Int) {
    }

    open fun bindBook(data: TopicItem) {
        // Looked up but not kept
        findView(R.id.a3l) as TextView?
        authorView = findView(R.id.j3) as TextView?
        tagContainer = findView(R.id.c_f) as LinearLayout?
        iconView = findView(R.id.ze) as ImageView?
        
        // Author
        authorView?.text = data.author?.name
        
        // Icon
        when (data.type) {
            // Types 5 and 4 show the icon; every other type hides it.
            5, 4 -> iconView?.visibility = View.VISIBLE
            else -> iconView?.visibility = View.GONE
        }
        
        // Tags
        tagContainer?.let { container ->
            val tags = data.tags.takeIf { it.isNotEmpty() }
            // An empty tag list counts as no tags and hides the container, leaving any earlier
            // chips in place but not visible.
            if (tags != null) {
                // Earlier chips are removed first, so a recycled row does not keep old tags next
                // to the new ones.
                container.removeAllViews()
                for (tag in tags) {
                    val textView = ThemeTextView(container.context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                        setTextColorStyle(2)
                        setBackgroundStyle(2)
                        setGravity(Gravity.CENTER)
                        typeface = FontManager.getRobotoRegular(context)
                        setPadding(ScreenUtils.dpToPx(6f), 0, ScreenUtils.dpToPx(6f), 0)
                        setMaxLines(1)
                        ellipsize = TextUtils.TruncateAt.END
                        // Height -1 is MATCH_PARENT, so each chip fills the container's height; a
                        // 6 dp right margin separates chips.
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1).apply {
                            setMargins(0, 0, ScreenUtils.dpToPx(6f), 0)
                        }
                    }
                    // One chip per tag: three tags give three chips, each limited to one line and
                    // ending in an ellipsis when too long.
                    textView.text = tag.name
                    container.addView(textView)
                }
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
            }
        }
    }
}
