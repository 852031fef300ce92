/*
 * Binds one search result row: the title and author with the search keyword highlighted, a type
 * label, the cover, an optional badge, a row of tag chips, the episode count and a compact view
 * count. Every field is rewritten on each bind because the holder is reused for other results. The
 * tag chips are built in code rather than inflated.
 */
package app.clickhandler

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.dialog4.highlightText
import app.fiction.model.SearchResponse
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class ContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView = view.findViewById<TextView>(R.id.cpc)
    val labelImage = view.findViewById<ImageView>(R.id.ze)
    val coverImage = view.findViewById<SimpleDraweeView>(R.id.a2h)
    val authorView = view.findViewById<TextView>(R.id.ir)
    val badgeWrapper = view.findViewById<View>(R.id.km)
    val badgeTextView = view.findViewById<TextView>(R.id.kj)
    val badgeImageView = view.findViewById<SimpleDraweeView>(R.id.ki)
    val tagsWrapper = view.findViewById<LinearLayout>(R.id.c_f)
    val updateInfoView = view.findViewById<TextView>(R.id.d1g)
    val popularityView = view.findViewById<TextView>(R.id.bnv)


    fun bind(itemData: SearchResponse.SearchResultItem, keyword: String) {
        // The regex matches newline characters, so a title such as "Part one\nPart two" becomes
        // the single line "Part one Part two" before highlighting.
        val title = itemData.title.replace("\\n".toRegex(), " ")
        titleView.highlightText(title, keyword)
        val type = itemData.type
        if (type == 1) {
            labelImage.setImageResource(R.drawable.a2c)
        } else {
            // Labels of the other content types are set by the shared helper
            val iconRes = app.fiction.reader.AppUtils.iconResForType(type)
            // -1 means the type has no label, so the view is cleared.
            if (iconRes == -1) labelImage.setImageDrawable(null) else labelImage.setImageResource(iconRes)
        }
        coverImage.setImageURI(itemData.imageUrl)

        // Type 5 items show their first CV name instead of the author
        val authorTextBuilder = StringBuilder()
        // Only type 5 with a non-empty cvName uses cast names; every other case, including type 5
        // without names, falls back to the author name.
        if (itemData.type == 5 && StringUtils2.isNotEmpty(itemData.cvName)) {
            val cvName = itemData.cvName
            if (StringUtils2.isNotEmpty(cvName)) {
                // Only the first comma-separated name is shown: with cvName "A,B,C" and cvCount 3,
                // the format string gets "A" and 3.
                val names = cvName!!.split(",".toRegex()).toTypedArray()
                if (itemData.cvCount > 1) {
                    authorTextBuilder.append(
                        String.format(
                            authorView.context.resources.getString(R.string.b4v),
                            names[0], itemData.cvCount
                        )
                    )
                } else {
                    authorTextBuilder.append(names[0])
                }
            } else {
                authorTextBuilder.append("")
            }
        } else {
            // A null author gives empty text rather than null.
            authorTextBuilder.append(if (itemData.author != null) itemData.author.name else "")
        }
        authorView.highlightText(authorTextBuilder.toString(), keyword)


        // && binds before ||, so the badge is hidden when it is null or when both its icon and
        // title are empty; either one alone is enough to show it.
        if (itemData.badge == null || !StringUtils2.isNotEmpty(itemData.badge.icon) && !StringUtils2.isNotEmpty(itemData.badge.title)) {
            badgeWrapper.visibility = View.GONE
        } else {
            badgeWrapper.visibility = View.VISIBLE
            badgeImageView.setImageURI(itemData.badge.icon)
            badgeTextView.text = itemData.badge.title
        }

        val tags = itemData.tags
        // With no tags the wrapper is only hidden, and its old chips stay until the next non-empty
        // bind clears them.
        if (CollectionUtils2.isEmpty(tags)) {
            tagsWrapper.visibility = View.GONE
        } else {
            // Chips from the previous result are cleared first; otherwise a reused row would
            // collect tags from every result it has shown.
            tagsWrapper.removeAllViews()
            for (i in tags.indices) {
                val context = tagsWrapper.context
                val themeTextView = ThemeTextView(context)
                themeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F)
                themeTextView.setTextColorStyle(2)
                themeTextView.setBackgroundStyle(2)
                themeTextView.gravity = Gravity.CENTER
                themeTextView.typeface = FontManager.getRobotoRegular(context)
                themeTextView.setPadding(
                    DeviceInfo2.getCachedInt(6),
                    0,
                    DeviceInfo2.getCachedInt(6),
                    0
                )
                themeTextView.maxLines = 1
                themeTextView.ellipsize = TextUtils.TruncateAt.END
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Each chip has horizontal padding and a right margin from the cached value for 6,
                // fills the wrapper's height and is cut to one line with an ellipsis.
                layoutParams.setMargins(0, 0, DeviceInfo2.getCachedInt(6), 0)
                themeTextView.layoutParams = layoutParams

                // Each element is cast to SearchTag; an element of any other type would throw
                // ClassCastException.
                themeTextView.text = (tags[i] as SearchResponse.SearchResultItem.SearchTag).name
                tagsWrapper.addView(themeTextView)
            }
            tagsWrapper.visibility = View.VISIBLE
        }

        updateInfoView.text = itemData.openEpisodesCount.toString()

        // The raw watch count is shortened by the shared formatter, while the episode count above
        // is shown as a plain number.
        popularityView.text = StringUtils2.formatCompactCount(itemData.watchCount)

    }
}
