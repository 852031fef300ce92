/*
 * Binds one paragraph of a fiction reader page to a TextView. bind applies the theme's line
 * spacing, text size and color only when they differ from the values kept in StyleCache. It builds
 * the styled paragraph text once and stores it on the ReaderLayoutInfo. It appends a one-character
 * comment bubble when the episode cache holds a non-zero comment count for the paragraph. It then
 * configures text selection, whose menu comes from ReaderDialogFactory. The title, subtitle and
 * titleStart fields of ReaderLayoutInfo act as per-item caches across rebinds.
 */
package app.fiction.reader

import android.annotation.SuppressLint
import android.graphics.Point
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.comic.model.SegmentListResponse
import app.config.ThemeConfig
import app.dialog4.TextSelectionHelper
import app.listener2.SwitchClickListener
import app.reader.span.CommentCountSpan
import app.text.ClickableLinkMovementMethod
import app.reader.typeface.ReaderTypefaceHelper
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import episode.list.EpisodeCache
import mobi.renvitec.common.event.EventReporter
import recycler.types.BaseTypeHolder

@SuppressLint("ClickableViewAccessibility")
class FictionParagraphViewHolder(
    parent: ViewGroup,
    val readerConfig: ThemeConfig,
    var callback: PointListener
) : BaseTypeHolder<Any>(parent, R.layout.rk) {

    @JvmField val origin = Point()
    val contentTextView: TextView
    /**
     * Kept per holder, so a recycled view skips TextView setters whose value has not changed since
     * its last bind.
     */
    val styleCache = StyleCache()

    init {
        contentTextView = itemView.findViewById<TextView>(R.id.af3)
        contentTextView.setOnTouchListener(ImageTouchTracker(this))
        contentTextView.setOnClickListener(SwitchClickListener(this, 5))
    }

    override fun bind(data: Any) {
        val readerLayoutInfo = data as ReaderLayoutInfo
        val mTextStyle = readerLayoutInfo.image

        val mText = mTextStyle.contentText
        // A blank or single-newline paragraph is shown as plain text, with no styling, no comment
        // bubble and no selection helper.
        if (mText == "\n" || mText.isEmpty()) {
            val emptyTextMessage: () -> String = EmptyTextSupplier
            contentTextView.text = readerLayoutInfo.image.contentText
        } else {
            val color = readerConfig.color
            val lineSpace = readerConfig.alpha
            // The cache is updated even when lineSpace is 0, but then no spacing or padding is
            // set, so the view keeps whatever it had before.
            if (styleCache.lineSpacing == null || styleCache.lineSpacing != lineSpace) {
                styleCache.lineSpacing = lineSpace
                if (lineSpace != 0f) {
                    contentTextView.setLineSpacing(0f, lineSpace)
                    // Padding grows with the line-spacing multiplier: a value of 1.6 gives (0.5 ×
                    // 20) = 10 px above and below, and values under 1.1 give a negative padding.
                    val alpha: Int = ((readerConfig.alpha - 1.1f) * 20).toInt()
                    contentTextView.setPadding(0, alpha, 0, alpha)
                }
            }
            if (styleCache.textSize == null || styleCache.textSize != readerConfig.index) {
                styleCache.textSize = readerConfig.index
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, readerConfig.index.toFloat())
            }
            if (styleCache.textColor == null || styleCache.textColor != color) {
                styleCache.textColor = color
                // As with spacing, a color of 0 is recorded in the cache but never applied to the
                // view.
                if (color != 0) {
                    contentTextView.setTextColor(color)
                }
            }
            // Gravity is reset before each bind. Center is checked last, so a paragraph flagged
            // both right and center ends up centered.
            contentTextView.gravity = 0
            if (mTextStyle.isRight) {
                contentTextView.gravity = Gravity.END
            }
            if (mTextStyle.isCenter) {
                contentTextView.gravity = Gravity.CENTER
            }
            ReaderTypefaceHelper.applyTypeface(contentTextView, false)

            // The styled text is built only on the first bind and then reused from
            // readerLayoutInfo.title. Styles 1, 2 and 3 are Typeface.BOLD, ITALIC and BOLD_ITALIC.
            val spannableString: CharSequence = readerLayoutInfo.title ?: SpannableString(mTextStyle.contentText).apply {
                applyStyle(1, mTextStyle.arrayBold, this)
                applyStyle(2, mTextStyle.arrayItalics, this)
                applyStyle(3, mTextStyle.arrayBoldItalics, this)
                readerLayoutInfo.title = this
            }

            // Set before the text so that clickable spans, such as the comment icon in the
            // appended bubble, can receive taps.
            contentTextView.movementMethod = ClickableLinkMovementMethod.instance
            contentTextView.text = spannableString

            // This lookup is handed to the selection menu below, separately from the lookup used
            // for the bubble.
            val segmentInfo: SegmentListResponse.SegmentInfo? =
                EpisodeCache.instance.findEntry(readerLayoutInfo.getKey(), mTextStyle.index)

            // Clearing titleStart while comments are hidden makes the bubble rebuild once they are
            // shown again, even if the count has not changed.
            if (!readerConfig.visible) {
                readerLayoutInfo.subtitle = null
                readerLayoutInfo.titleStart = 0
            } else {
                val latestInfo = EpisodeCache.instance
                    .findEntry(readerLayoutInfo.getKey(), mTextStyle.index)
                val count = latestInfo?.comment_count ?: 0
                if (latestInfo == null || count == 0) {
                    readerLayoutInfo.subtitle = null
                } else if (count != readerLayoutInfo.titleStart && count != 0
                    && readerConfig.visible && readerLayoutInfo.lineCount != 0) {
                    val density = ScreenUtils.getDensity(context)
                    // Both spans cover the same single character. CommentCountSpan renders the
                    // count and icon, and CommentIconSpan handles the tap. Flag 18 is
                    // SPAN_INCLUSIVE_INCLUSIVE.
                    val spannableStringBuilder = SpannableString("1")
                    val countStr = latestInfo.comment_count.toString()
                    AppHelper.getColor(R.color.pp)
                    AppHelper.getColor(R.color.po)

                    readerLayoutInfo.titleStart = latestInfo.comment_count
                    val countSpan = CommentCountSpan(countStr, latestInfo.icon_type, density)
                    spannableStringBuilder.setSpan(
                        countSpan,
                        spannableStringBuilder.length - 1,
                        spannableStringBuilder.length,
                        18
                    )
                    val iconSpan = CommentIconSpan(mTextStyle, this, readerLayoutInfo, latestInfo)
                    spannableStringBuilder.setSpan(
                        iconSpan,
                        spannableStringBuilder.length - 1,
                        spannableStringBuilder.length,
                        18
                    )
                    readerLayoutInfo.subtitle = spannableStringBuilder
                    EventReporter.reportCommonShow("段评气泡icon", null)
                }
            }

            val subtitle: CharSequence? = readerLayoutInfo.subtitle
            if (subtitle != null && subtitle.isNotEmpty()) {
                // The bubble is appended to the view's text after setText, so the cached title
                // itself never contains it.
                contentTextView.append(subtitle)
            }

            // Selection starts disabled. Its touch listener and menu both refer back to this
            // holder, and the menu carries the first segment lookup together with this paragraph's
            // data.
            val textHelper = TextSelectionHelper.SelectionConfigBuilder(contentTextView).apply {
                highlightColor = AppHelper.getColor(R.color.ic)
                handleColor = AppHelper.getColor(R.color.ch)
                showOnTop = true
                handleSize = 20f
                enabled = false
                touchListener = ImageTouchTrackerCopy(this@FictionParagraphViewHolder)
                menuFactory = ReaderDialogFactory(
                    this@FictionParagraphViewHolder, segmentInfo, mTextStyle, readerLayoutInfo)
            }
            // The helper is created only for its effect on the TextView, and the instance is not
            // kept.
            TextSelectionHelper(textHelper)
        }
    }

    // Applies the given style to each (start, end) pair of indices, clipped to the text length.
    fun applyStyle(style: Int, indices: List<Int>, spannable: SpannableString) {
        val textLength = spannable.length
        // Indices are read as inclusive (start, end) pairs. With [2, 4, 10, 12] on 11 characters,
        // bold gives spans [2,5) and [10,11). A start at or past the end stops all remaining
        // pairs, and an odd trailing index is ignored.
        var i = 1
        while (i < indices.size) {
            val start = indices[i - 1]
            var end = indices[i] + 1
            if (start >= textLength) {
                return
            }
            if (end >= textLength) {
                end = textLength
            }
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            spannable.setSpan(StyleSpan(style), start, end, 17)
            i += 2
        }
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }

    /**
     * Null means nothing has been applied yet, so the first bind always sets each value it
     * accepts.
     */
    class StyleCache {
        var textSize: Int? = null
        var textColor: Int? = null
        var lineSpacing: Float? = null
    }
}
