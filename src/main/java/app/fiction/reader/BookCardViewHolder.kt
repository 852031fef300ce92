package app.fiction.reader

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.config.ThemeConfig
import app.dialog4.DrawableHelper
import app.dialog4.TextHighlightUtils
import app.editor.FeedClickHandler
import app.fiction.model.FictionDetailResponse
import app.util2.FontManager
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.FlowLayout
import recycler.types.BaseTypeHolder
import java.text.DecimalFormat

/**
 * 小说卡片
 */
class BookCardViewHolder(group: ViewGroup, val readerConfig: ThemeConfig) :
    BaseTypeHolder<Any?>(group, R.layout.r9) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun bind(item: Any?) {
        // The item must be a FictionInfo; the cast throws for any other type or for null.
        val fictionInfo = item as FictionDetailResponse.FictionInfo
        val background = findCachedView<View>(R.id.a5n).background
        // The card background is tinted with the theme's pressed color, the same color
        // createTagView gives each chip.
        DrawableHelper.tintDrawable(background, readerConfig.pressedColor())

        if (!TextUtils.isEmpty(fictionInfo.imageUrl)) {
            val imageView = findCachedView<View>(R.id.a2h) as SimpleDraweeView
            imageView.setImageURI(fictionInfo.imageUrl)
        }
        val labelView = findCachedView<View>(R.id.c47) as TextView?
        if (labelView != null) {
            // Shown for copyright type 1, the rule of the detail pages' copyright line (a reading).
            if (fictionInfo.copyrightType == 1) {
                labelView.visibility = View.VISIBLE
                labelView.background = DrawableHelper.createCornerRadiiDrawable(
                    getContext().getResources().getColor(R.color.po),
                    null,
                    0,
                    floatArrayOf(8f, 8f, 0f, 0f, 8f, 8f, 0f, 0f)
                )
            } else {
                labelView.visibility = View.GONE
            }
        }
        val titleView = findCachedView<View>(R.id.cbc) as TextView
        titleView.text = fictionInfo.title
        titleView.setTextColor(readerConfig.color)

        val authorView = findCachedView<View>(R.id.ik) as TextView
        authorView.text = fictionInfo.author.name
        authorView.setTextColor(readerConfig.normalColor())

        // The badge shows only when it exists and both its icon and title are non-empty; otherwise
        // its container is hidden so a reused card does not keep an earlier badge.
        if (fictionInfo.badge != null && !TextUtils.isEmpty(fictionInfo.badge.icon) && !TextUtils.isEmpty(
                fictionInfo.badge.title
            )
        ) {
            val badgeContainer = findCachedView<View>(R.id.km)
            badgeContainer.visibility = View.VISIBLE
            // The resource is set before tinting, so the tint applies to the new drawable; it is
            // the same resource the chips use.
            badgeContainer.setBackgroundResource(R.drawable.amd)
            val drawable = badgeContainer.background
            DrawableHelper.tintDrawable(
                drawable,
                getContext().getResources().getColor(R.color.u_)
            )
            val badgeIcon = findCachedView<View>(R.id.ki) as SimpleDraweeView
            badgeIcon.setImageURI(fictionInfo.badge.icon)
            val badgeName = findCachedView<View>(R.id.kj) as TextView
            badgeName.text = fictionInfo.badge.title
        } else { //hide view
            findCachedView<View>(R.id.km).visibility = View.GONE
        }

        val tagContainer = findCachedView<View>(R.id.c3y) as FlowLayout
        // Clearing first keeps chips from earlier binds from piling up. The result is one or two
        // chips: the category when it is non-null, then the finished or ongoing chip.
        tagContainer.removeAllViews()
        if (fictionInfo.categoryName != null) {
            val cateTag = createTagView()
            cateTag.text = fictionInfo.categoryName
            tagContainer.addView(cateTag)
        }
        val finishTag = createTagView()
        if (fictionInfo.isEnd) {
            finishTag.text = getContext().getResources().getText(R.string.a6m)
        } else {
            finishTag.text = getContext().getResources().getText(R.string.z1)
        }
        tagContainer.addView(finishTag)

        // At most one decimal place and no trailing zero: a score of 9.67 shows as 9.7 and 8.0 as
        // 8.
        val mFormat = DecimalFormat("0.#")
        val scoreView = findCachedView<View>(R.id.bqz) as TextView
        scoreView.text = mFormat.format(fictionInfo.score.toDouble())
        scoreView.setTextColor(readerConfig.color)
        (findCachedView<View>(R.id.br1) as TextView).setTextColor(readerConfig.normalColor())

        val viewCountView = findCachedView<View>(R.id.bnt) as TextView
        viewCountView.text = StringUtils2.formatCompactCount(fictionInfo.watchCount)
        viewCountView.setTextColor(readerConfig.color)
        (findCachedView<View>(R.id.bnv) as TextView).setTextColor(readerConfig.normalColor())

        val likeView = findCachedView<View>(R.id.b5l) as TextView
        likeView.text = StringUtils2.formatCompactCount(fictionInfo.likeCount.toLong())
        likeView.setTextColor(readerConfig.color)
        (findCachedView<View>(R.id.b5m) as TextView).setTextColor(readerConfig.normalColor())

        // Three views take the theme's tint color as their background.
        findCachedView<View>(R.id.c0o).setBackgroundColor(readerConfig.tintColor())
        findCachedView<View>(R.id.c0p).setBackgroundColor(readerConfig.tintColor())
        findCachedView<View>(R.id.c0q).setBackgroundColor(readerConfig.tintColor())

        // This branch runs only for a non-empty getDisplayDescription(). The regex drops each
        // whitespace-only line with its line break, so "a\n\nb" becomes "a\nb", before the text is
        // cut to three lines.
        if (!TextUtils.isEmpty(fictionInfo.getDisplayDescription())) {
            val descriptionView = findCachedView<View>(R.id.a54) as TextView
            descriptionView.setTextColor(readerConfig.color)
            var description = fictionInfo.getDisplayDescription()

            //去除空行
            description = description.replace(Regex("(?m)^\\s*$(\\n|\\r\\n)"), "");
            
            //描述限制三行，添加点击事件
            TextHighlightUtils.setEllipsizedText(
                descriptionView,
                description,
                3,
                getContext().getString(R.string.a00)
            )
            // The handler gets this holder, the info and the same line count given to the
            // ellipsizer.
            descriptionView.setOnClickListener(
                FeedClickHandler(
                    descriptionView,
                    fictionInfo,
                    this,
                    3
                )
            )
        } else {
            // Clearing text and listener keeps a reused card from showing or reacting to an
            // earlier work's description.
            val descriptionView = findCachedView<View>(R.id.a54) as TextView
            descriptionView.text = ""
            descriptionView.setOnClickListener(null)
        }
        // The card opens the work's detail page, as the horizontal reader's card does.
        findCachedView<View>(R.id.a5g).setOnClickListener {
            Router.openContentById(getContext(), fictionInfo.id.toLong())
        }
        (findCachedView<View>(R.id.a62) as TextView).setTextColor(readerConfig.color)
        (findCachedView<View>(R.id.a5o) as TextView).setTextColor(readerConfig.normalColor())
        (findCachedView<View>(R.id.bz6) as TextView).setTextColor(readerConfig.normalColor())
        (findCachedView<View>(R.id.bz7) as TextView).setTextColor(readerConfig.normalColor())
    }

    /**
     * Builds a new, unattached chip on each call: tinted background, 11dp text, 12dp horizontal
     * and 3dp vertical padding converted to pixels, and wrap-content width with match-parent
     * height.
     */
    fun createTagView(): TextView {
        val tagView = TextView(getContext())
        tagView.setBackgroundResource(R.drawable.amd)
        val drawable = tagView.background
        DrawableHelper.tintDrawable(drawable, readerConfig.pressedColor())
        val context = getContext()
        tagView.setTypeface(FontManager.getRobotoRegular(context))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        tagView.setTextColor(readerConfig.normalColor())
        tagView.gravity = Gravity.CENTER
        tagView.setPadding(
            ScreenUtils.dpToPx(12f),
            ScreenUtils.dpToPx(3f),
            ScreenUtils.dpToPx(12f),
            ScreenUtils.dpToPx(3f)
        )
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        tagView.layoutParams = layoutParams
        return tagView
    }

}
