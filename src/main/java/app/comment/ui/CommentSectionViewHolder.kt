/*
 * Renders the reader's comment section card. It shows a link to all comments with the comment
 * count, an add-comment button and the current user's avatar. Below those it shows either a
 * no-comment placeholder or a preview of the first comment. The preview is a CommentViewHolder
 * created on the first bind that has comments and inserted into this item's own view tree, so
 * later binds reuse it and only rebind data. Theme colours come from themeConfig, and the
 * item-level recolouring is skipped when the background colour matches the previous bind.
 */
package app.comment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.config.ThemeConfig
import app.core2.UserManager
import app.reader.BaseReadViewModel
import app.comment.input.CommentViewHolder
import app.comment.input.CommentUIConfig
import app.nav.Router
import ad.debug.buildCommentClickParams
import app.clickhandler.DispatchingClickListener
import app.dialog4.setDebouncedClickListener
import app.cartoon.viewbinder.CommentBinderModel
import app.dialog4.DrawableHelper
import mobi.renvitec.function.comment.view.DetailButoomItem
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import recycler.types.BaseTypeHolder

class CommentSectionViewHolder(
    parent: ViewGroup,
    private val themeConfig: ThemeConfig?,
    val contentViewModel: BaseReadViewModel<*>,
) : BaseTypeHolder<CommentBinderModel>(parent, R.layout.a1r) {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Background colour last applied. It stays null until the first themed bind, so that bind
     * always recolours.
     */
    private var lastBgColor: Int? = null
    /**
     * Keeps the adapter's parent ViewGroup because the embedded reply holder is built with it.
     * bind declares a local container, so the field is reached as this.container there.
     */
    private val container = parent
    private val titleView: TextView = itemView.findViewById(R.id.x5)
    private val allCommentsView: TextView = itemView.findViewById(R.id.eu)
    private val arrowView = itemView.findViewById<TextView>(R.id.g3)
    private val noCommentDescView = itemView.findViewById<TextView>(R.id.bh3)
    private val noCommentIconView = itemView.findViewById<TextView>(R.id.bh4)
    private val addCommentView = itemView.findViewById<TextView>(R.id.cy)
    private val userHeader = itemView.findViewById<NTUserHeaderView>(R.id.d1w)

    /**
     * Embedded first-comment preview. It stays null until a bind sees a non-empty comment list,
     * and the four reply view fields below are only set alongside it.
     */
    private var replyHolder: CommentViewHolder? = null
    private var replyContentView: ThemeTextView? = null
    private var replyTimeView: ThemeTextView? = null
    private var replyDivider: View? = null
    private var replyBottomBar: DetailButoomItem? = null

    override fun bind(item: CommentBinderModel) {
        val commentModel = item.commentModel

        // The localized pattern gets a trailing space and is then filled with the comment count.
        // The click target is the label's parent, and only if that parent is a View.
        val jumpToCommentPage = itemView.context.getString(R.string.ld) + " "
        val commentCount = commentModel.commentCount
        allCommentsView.text = String.format(jumpToCommentPage, commentCount)
        val container = allCommentsView.parent as? View
        container?.setDebouncedClickListener(DispatchingClickListener(this, item, 14))
        // Opens the episode's comment page on the add-comment path (input focused).
        addCommentView.setDebouncedClickListener {
            Router.openUrl(
                it.context,
                buildCommentClickParams(item.episodeModel, false, contentViewModel.loadingFlag, it.context)
            )
        }

        userHeader.setHeader(UserManager.getUserHeader(), UserManager.getUserHeaderBox())

        val dataList = commentModel.data
        // Null or empty data shows the placeholder. A preview created by an earlier bind is
        // hidden, not removed.
        if (dataList.isNullOrEmpty()) {
            setNoCommentVisible(true)
        } else {
            val comment = dataList.first()
            val parent = itemView as? ViewGroup
            // Created once per holder. The null check stops a second preview being inserted when
            // this recycled holder is bound again.
            if (parent != null && replyHolder == null) {
                replyHolder = CommentViewHolder(
                    null,
                    this.container,
                    CommentUIConfig(lastPadding = true)
                )
                replyContentView = replyHolder?.itemView?.findViewById(R.id.bgz)
                replyTimeView = replyHolder?.itemView?.findViewById(R.id.z9)
                replyDivider = replyHolder?.itemView?.findViewById(R.id.b5p)
                replyBottomBar = replyHolder?.itemView?.findViewById(R.id.nw)

                // The !! throws if the inflated comment layout lacks this child. In the preview
                // this child is always hidden.
                replyHolder?.itemView?.findViewById<View>(R.id.bap)!!.visibility = View.GONE
                // Inserted before the last two existing children, so the trailing views stay below
                // the preview. For example, with six children the preview lands at index 4.
                parent.addView(
                    replyHolder?.itemView,
                    parent.childCount - 2
                )
            }
            setNoCommentVisible(false)
            replyHolder?.bind(comment)

            // Preview colours are reapplied on every bind that has comments, independent of the
            // lastBgColor check below.
            val theme = themeConfig
            if (theme != null) {
                replyContentView?.setCustomTextColor(theme.color)
                replyTimeView?.setCustomTextColor(theme.color)
                replyDivider?.setBackgroundColor(theme.tintColor())
                replyBottomBar?.setTextColor(theme.normalColor())
            }
        }

        val theme = themeConfig
        if (theme != null) {
            val bgColor = theme.color
            // Skips recolouring when the theme colour equals the one from the last bind. Any
            // change of colour triggers a full re-tint of the background, texts and add-comment
            // button.
            if (lastBgColor == null || lastBgColor != bgColor) {
                lastBgColor = bgColor

                itemView.background =
                    DrawableHelper.tintDrawable(itemView.background, theme.pressedColor(), true)

                titleView.setTextColor(theme.color)
                allCommentsView.setTextColor(theme.normalColor())
                arrowView.setTextColor(theme.normalColor())
                noCommentDescView.setTextColor(theme.normalColor())
                noCommentIconView.setTextColor(theme.normalColor())
                addCommentView.setTextColor(theme.normalColor())
                addCommentView.background = DrawableHelper.tintDrawable(
                    addCommentView.background,
                    theme.tintColor(),
                    true
                )
            }
        }
    }

    /**
     * Toggles the placeholder and the preview in opposite directions. Before the preview exists,
     * only the placeholder changes.
     */
    private fun setNoCommentVisible(show: Boolean) {
        val vis = if (show) View.VISIBLE else View.GONE
        noCommentDescView.visibility = vis
        noCommentIconView.visibility = vis
        replyHolder?.itemView?.visibility = if (show) View.GONE else View.VISIBLE
    }
}
