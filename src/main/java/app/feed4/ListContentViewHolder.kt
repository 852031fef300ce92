/*
 * Row holder for list-style results. Each bind logs a suggestion event and then fills the cover,
 * type icon, title, description, up to three tags, an optional badge, an author or credit line,
 * the counts and the theme colours. Holders are recycled, so every bind resets each view it may
 * hide or fill. The tag text views are built once per holder and kept on the item view for reuse.
 */
package app.feed4

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.audio.effect.ActionClickListener
import app.fiction.model.SearchResponse
import app.theme.ThemeManager
import app.util2.ConditionalSelector
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.ScreenUtils
import app.util2.StringUtils2
import content.type.ContentTypeNames
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.widget.textview.ThemeTextView

class ListContentViewHolder(parent: ViewGroup) :
    BaseContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.iu, parent, false)) {

    companion object {
        /**
         * Compared below against the tag count and against the tag container's child count.
         */
        const val zero = 0
    }

    init {
        // On small screens the guideline moves to 20 percent of the layout; this is set once per
        // holder.
        if (ScreenUtils.isSmallScreen()) {
            itemView.findViewById<Guideline>(R.id.aqa)?.setGuidelinePercent(0.2f)
        }

        val bgId =
            ConditionalSelector.select(ThemeManager.isDarkMode(), R.drawable.ly, R.drawable.lz)
        itemView.findViewById<SimpleDraweeView>(R.id.aq1).setBackgroundResource(bgId)
    }

    override fun bind(item: SearchResponse.SearchResultItem) {
        // suggestion log
        CommonSuggestionEventLogger.log(
            CommonSuggestionEventLogger.LogFields(
                null,
                "频道页/" + ContentTypeNames.nameOf(item.type),
                "exampleapp://contents/detail/${item.id}",
                item.trackId
            )
        )

        itemView.findViewById<SimpleDraweeView>(R.id.aq1).setImageURI(item.imageUrl)

        val ivContentType = itemView.findViewById<ImageView>(R.id.ze)
        // Only types 4 and 5 show a type icon; other types hide it, so a recycled row drops an
        // earlier icon.
        if (item.type == 4 || item.type == 5) {
            ivContentType.visibility = View.VISIBLE
            ivContentType.setImageResource(app.fiction.reader.AppUtils.iconResForType(item.type))
        } else {
            ivContentType.visibility = View.GONE
        }
        // Store it in a local variable
        val totalHot = item.watchCount

        val titleText = itemView.findViewById<TextView>(R.id.titleTextView)
        titleText.text = item.title

        val tvDes = itemView.findViewById<TextView>(R.id.c83)
        tvDes.text = item.description
        // Hidden when the description is null or empty.
        tvDes.isVisible = item.description?.isNotEmpty() == true

        val tagContainer = itemView.findViewById<LinearLayout>(R.id.c_f)
        // Null tags count as zero, which hides the whole container.
        tagContainer.isVisible = (item.tags?.size ?: 0) > zero
        // Only a fresh holder has no tag views. The three views are built here, and the list is
        // stored under a view tag so later binds skip this step.
        if (tagContainer.childCount == zero) {
            val list = ArrayList<ThemeTextView>()
            for (i in 0 until 3) {
                val textView = ThemeTextView(getContext()).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                    setTextColorStyle(2)
                    setBackgroundStyle(2)
                    gravity = Gravity.CENTER
                    typeface = FontManager.getRobotoRegular(this@ListContentViewHolder.getContext())
                    setPadding(
                        DeviceInfo2.getCachedInt(6),
                        0,
                        DeviceInfo2.getCachedInt(6),
                        0
                    )
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        setMargins(0, 0, DeviceInfo2.getCachedInt(6), 0)
                    }
                }
                tagContainer.addView(textView)
                list.add(textView)
            }
            itemView.setTag(R.id.rs, list)
        }
        val list = itemView.getTag(R.id.rs)
        if (list is ArrayList<*>) {
            list.forEachIndexed { index, view ->
                (view as? TextView)?.apply {
                    // A missing tag leaves its slot INVISIBLE so the slot keeps its space: with
                    // two tags, the third view stays invisible.
                    if (item.tags == null || item.tags.size <= index) {
                        visibility = View.INVISIBLE
                    } else {
                        visibility = View.VISIBLE
                        text = item.tags[index].name
                    }
                }
            }
        }

        // The badge views are reset first so a recycled row never shows the previous item's badge.
        val tagLayout: View = itemView.findViewById<View>(R.id.km).apply {
            visibility = View.GONE
            tag = null
        }
        val tagBg = itemView.findViewById<SimpleDraweeView>(R.id.ki).apply {
            setImageURI("")
        }
        val tagText = itemView.findViewById<TextView>(R.id.kj).apply {
            text = ""
        }
        tagLayout.setOnClickListener(ActionClickListener.BADGE_CLICK)
        item.badge?.let { badge ->
            if (badge.title.isNullOrEmpty() && badge.icon.isNullOrEmpty()) {
                return@let
            }

            // The item is attached as the layout's tag only when the badge has a click URL;
            // otherwise the tag stays null.
            if (badge.clickUrl != null) {
                tagLayout.tag = item
            }
            tagLayout.visibility = View.VISIBLE
            tagBg.setImageURI(badge.icon)
            tagText.text = badge.title
        }

        val contentType = item.type
        val tvAuthor = itemView.findViewById<TextView>(R.id.j0)
        // The author line is hidden for type 1 or when there is no author. Type 5 hides it as well
        // and may use the credit line below instead.
        if (item.author == null || contentType == 1) {
            tvAuthor.apply {
                visibility = View.GONE
                text = ""
            }
        } else {
            tvAuthor.visibility = View.VISIBLE
            if (contentType == 5) {
                tvAuthor.visibility = View.GONE
            } else {
                tvAuthor.text = item.author?.name
            }
        }

        // cv message, only for type 5 content
        val cvMgTextView = itemView.findViewById<TextView>(R.id.a3l)
        // The credit line needs type 5, a non-empty fictionAuthor and an author; the author's name
        // fills the format slot of the string resource.
        if (contentType == 5
            && item.fictionAuthor?.isNotEmpty() == true
            && item.author != null
        ) {
            cvMgTextView.visibility = View.VISIBLE
            val str = cvMgTextView.resources.getString(R.string.b4w)
            cvMgTextView.text = java.lang.String.format(str, item.author.name)
        } else {
            cvMgTextView.visibility = View.GONE
        }


        // episode count
        val tvUpdate = itemView.findViewById<TextView>(R.id.d1j)
        tvUpdate.text = StringUtils2.formatCompactCount(item.openEpisodesCount.toLong())

        // totalHot
        val ivPopularity = itemView.findViewById<TextView>(R.id.bnu)
        val tvPopularity = itemView.findViewById<TextView>(R.id.bnv)
        tvPopularity.text = StringUtils2.formatCompactCount(totalHot)

        // for theme
        titleText.setTextColor(ThemeManager.getTheme(titleText.context).primaryTextColor)
        tvAuthor.setTextColor(ThemeManager.getTheme(tvAuthor.context).secondaryTextColor)
        tvUpdate.setTextColor(ThemeManager.getTheme(tvUpdate.context).secondaryTextColor)
        ivPopularity.setTextColor(ThemeManager.getTheme(ivPopularity.context).secondaryTextColor)
        tvPopularity.setTextColor(ThemeManager.getTheme(tvPopularity.context).secondaryTextColor)
    }

}
