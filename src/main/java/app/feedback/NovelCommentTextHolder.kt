/*
 * Binds a reader text item to a title view sized to the page width, and for truncated text with
 * comments adds a comment-count badge. bindText first runs the parent binding. Then, when the
 * reader config is visible and the episode cache has a non-zero comment count for this item's key
 * and image index, it builds a spannable with a count span and a link span over the trailing
 * placeholder. That spannable is cached on the item and rebuilt only when the count changes. Last,
 * it sets up text selection whose popup passes actions to TextSelectionActionHandler.
 */
package app.feedback

import android.text.SpannableString
import android.view.ViewGroup
import app.dialog4.DrawableBoundsHolder
import app.dialog4.TextSelectionHelper
import app.fiction.FictionTextItem
import app.fiction.MarkdownLinkSpan
import app.fiction.TextLayoutItem
import app.reader.bubble.ReaderBubblePopup
import app.topics.TopicsManagerBase
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import episode.list.EpisodeCache
import app.reader.span.CommentCountSpan
import app.text.ClickableLinkMovementMethod

class NovelCommentTextHolder(parent: ViewGroup) :
    NovelTextHolder(NovelTextHelper.instance().createTitleView(parent.context)) {
    init {
        // Width is the page width minus MARGIN on both sides; height wraps content.
        val totalWidth = NovelTextHelper.instance().pageModel!!.pageWidth
        val padding = FictionTextItem.MARGIN * 2
        titleView.layoutParams = ViewGroup.LayoutParams(totalWidth - padding, -2)
    }

    /**
     * Disabled, so bindData never installs the long-click listener on this row.
     */
    override val isEnabled: Boolean
        get() = false

    override fun bindText(data: TextLayoutItem): Boolean {
        // Turns true only when the comment badge applies; remainingText is then shown instead of
        // visibleText.
        var newTxt = false
        // The parent applies the reader color and may set visibleText; every branch below sets the
        // text again.
        super.bindText(data)
        val config = NovelTextHelper.instance().pageModel!!.fictionReaderConfig
        val typedData = data as FictionTextItem
        val visibleCheck = typedData.fictionItem
        titleView.gravity = typedData.getGravity()
        if (data.truncated) {
            val original = typedData.text
            if (original != null) {
                val visibleText = typedData.visibleText
                if (visibleText != null) {
                    val pageModel = NovelTextHelper.instance().pageModel!!
                    if (!pageModel.fictionReaderConfig.visible) {
                        // With the config hidden, any cached badge text is dropped.
                        typedData.remainingText = null
                    } else {
                        val imageInfo = visibleCheck.image
                        val segmentOwner =
                            EpisodeCache.instance.findEntry(visibleCheck.getKey(), imageInfo.index)
                        val commentCount = segmentOwner?.comment_count ?: 0
                        // All four checks must pass; a missing entry, a zero count or a zero
                        // lineCount leaves newTxt false and plain text shown.
                        if (segmentOwner != null && commentCount != 0 && pageModel.fictionReaderConfig.visible && visibleCheck.lineCount != 0) {
                            newTxt = true
                            // titleStart holds the last count rendered: a count of 5 after 5, with
                            // a SpannableString cached, skips rebuilding, while 6 rebuilds.
                            if (commentCount != visibleCheck.titleStart || typedData.remainingText !is SpannableString) {
                                visibleCheck.titleStart = commentCount
                                val context = AppHelper.getContext()
                                val density = ScreenUtils.getDensity(context)
                                val commentText = commentCount.toString()
                                AppHelper.getColor(R.color.pp)
                                AppHelper.getColor(R.color.po)
                                val remaining = SpannableString(visibleText)
                                var end = remaining.length
                                // The spans cover the placeholder at the end, e.g. length 40 with
                                // a 3-character placeholder covers 37 to 40; a placeholder longer
                                // than the text moves the start to 0.
                                end -= typedData.placeholder.length
                                if (end < 0) {
                                    end = 0
                                }
                                val span = CommentCountSpan(commentText, segmentOwner.icon_type, density)
                                remaining.setSpan(span, end, remaining.length, 18)
                                val markdown = MarkdownLinkSpan(imageInfo, context, visibleCheck, segmentOwner)
                                remaining.setSpan(markdown, end, remaining.length, 18)
                                // Stored on both the fiction item and the text item; a non-empty
                                // subtitle later turns on link clicks.
                                visibleCheck.subtitle = remaining
                                typedData.remainingText = remaining
                            }
                        }
                    }
                }
            }
            // When the badge applies but the count was unchanged, the spannable cached by an
            // earlier bind is shown.
            if (newTxt) {
                titleView.text = data.remainingText
            } else {
                titleView.text = data.visibleText
            }
        } else {
            titleView.text = data.visibleText
        }
        val moderedMedia = visibleCheck.image
        // Looked up again outside the truncated branch, so the selection handler gets the entry,
        // or null, for every item.
        val imageInfo = EpisodeCache.instance.findEntry(visibleCheck.getKey(), moderedMedia.index)
        // Set only when a subtitle exists, so rows without a badge keep their current movement
        // method.
        if (!visibleCheck.subtitle.isNullOrEmpty()) {
            titleView.movementMethod = ClickableLinkMovementMethod.instance
        }
        val builder = TextSelectionHelper.SelectionConfigBuilder(titleView)
        builder.highlightColor = AppHelper.getColor(R.color.ic)
        builder.handleSize = 20f
        builder.handleColor = AppHelper.getColor(R.color.ch)
        builder.showOnTop = true
        builder.enabled = false
        // The popup is made through createTarget, capturing the config, the cache entry and this
        // item for the action handler.
        builder.menuFactory = object : DrawableBoundsHolder() {
            override fun createTarget(): TopicsManagerBase {
                return ReaderBubblePopup(
                    titleView.context, config, TextSelectionActionHandler(
                        this@NovelCommentTextHolder,
                        imageInfo,
                        moderedMedia,
                        titleView.context,
                        visibleCheck,
                        titleView,
                    )
                )
            }
        }
        TextSelectionHelper(builder)
        // Returns true whether or not the item changed.
        return true
    }
}
