/*
 * Binds Comment items into fixed-width cards, each 84% of the screen wide with a 16dp end margin,
 * and gives the first card a 16dp start margin. Binding fills the author header, the text with an
 * optional sticker, mention spans, an action bar with reply, like, date and an overflow menu, an
 * episode label and a debounced root click. The header and text are set only when the asynchronous
 * emoji decode calls back. Choosing block in the overflow menu removes the card from the adapter.
 */
package app.detail.comments

import android.view.View
import android.view.ViewGroup
import app.buffer.CollectionUtils2
import app.callback4.ResultCallback
import app.click2.ActionClickListener
import app.comment3.Comment
import app.core.ViewUtils
import app.core2.BannerItem
import app.dialog4.setDebouncedClickListener
import app.dialog4.setTextWithMore
import app.dialog4.setTextWithMoreLimit
import app.dispatch.MultiRunnable
import app.model4.TopicTag
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.ui3.ClickHandler
import app.util2.DateUtils2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.comment4.CommentMenuResultHandler
import app.core2.UserManager
import app.menu.BottomMenuDialog
import app.model3.PopupOption
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import emoji.EmojiHelper
import emoji.EmojiTextCallback
import emoji.getSpannedEmojiText
import mobi.renvitec.function.details.databinding.DetailHotCommentItemBinding
import app.permission.CommentPermissions

/**
 * 评论热点
 */
class HotCommentAdapter: BaseListAdapter3<Comment, BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A position with no Comment returns right after the base binding, so none of the steps
        // below run for it.
        val data = getItem(position) as Comment? ?: return
        // Only the first card takes a 16dp start margin. With the 16dp end margin every card gets
        // in onCreateViewHolder, this puts cards 16dp apart and the first one 16dp from its start.
        if (position == 0) {
            val marginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.marginStart = ScreenUtils.dpToPx(16f)
        } else {
            // a recycled view may still carry the first item's start margin
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
        }

        val itemBinding = DetailHotCommentItemBinding.bind(holder.itemView)
        itemBinding.topInfo.setMedalIds(*BannerItem.tabIds)
        itemBinding.topInfo.medalsLayout?.excludeTypes(4)
        // The decoded text arrives here. With a sticker the text is capped at 3 lines, and without
        // one at 5. stickImg is set visible or gone in both branches, so a recycled card never
        // keeps an old sticker. The header is bound in this same callback, so it is filled only
        // once decoding finishes.
        val callback = EmojiTextCallback(true, { charSequence: CharSequence? ->
            itemBinding.topInfo.bindComment(data, false, false, "comment")
            val tag: TopicTag? = data.commentTopic
            if (!data.stickerUrl.isNullOrEmpty()) {
                itemBinding.colorText.setTextWithMore(charSequence, tag?.formatTag())
                itemBinding.colorText.setTextWithMoreLimit(
                    3,
                    charSequence,
                    tag?.formatTag()
                )
                itemBinding.stickImg.visibility = View.VISIBLE
                ImageLoader.loadAnimated(itemBinding.stickImg, data.stickerUrl, false)
            } else {
                itemBinding.colorText.setTextWithMore(charSequence, tag?.formatTag())
                itemBinding.colorText.setTextWithMoreLimit(
                    5,
                    charSequence,
                    tag?.formatTag()
                )
                itemBinding.stickImg.visibility = View.GONE
            }
        }, data.content)
        // Decoding runs on EmojiHelper.decoder with the same content the callback was built with,
        // so nothing in the callback above has run when onBindViewHolder returns.
        EmojiHelper.decoder.launch { getSpannedEmojiText(data.content, callback) }
        val mentionedUserInfo = data.mentionedUserInfo

        if (!CollectionUtils2.isEmpty(mentionedUserInfo)) {
            // Mention spans are applied through post, so they run on the UI thread after work
            // already queued for colorText. A list that CollectionUtils2 reports as empty skips
            // this step.
            itemBinding.colorText.post(
                MultiRunnable(
                    itemBinding.colorText, mentionedUserInfo, 8
                )
            )
        }
        // A new CommentPermissions is built on every bind and shared by the action bar and the
        // menu handler below.
        val commentPermissions = CommentPermissions()
        // Only reply permission is granted in this list; a like goes to the work comments' like API.
        commentPermissions.canReply = true
        commentPermissions.isForComment = true
        itemBinding.bottomItem.commentItem = data
        itemBinding.bottomItem.commentType = commentPermissions
        itemBinding.bottomItem.setCommentCount(data.replyCount.toLong())
        itemBinding.bottomItem.setLikeSelected(data.isLiked)
        itemBinding.bottomItem.setLikeCount(data.likeCount.toLong())
        itemBinding.bottomItem.setDateTime(
            DateUtils2.formatRelativeTime(
                holder.context2,
                data.createdAt.toLong()
            )
        )
        itemBinding.bottomItem.commentType = commentPermissions
        itemBinding.bottomItem.likeButton.setOnClickListener(ClickHandler(itemBinding.bottomItem, data, 11))
        itemBinding.bottomItem.updateActionVisibility(true)
        itemBinding.bottomItem.setOnReplyClickListener(
            HotCommentActionCallback(
                itemBinding,
                data
            )
        )
        // Maps menu option ids to result callbacks that are handed to CommentMenuResultHandler.
        // LinkedHashMap keeps the options in insertion order.
        val actionTextData: MutableMap<Int?, Any?> = LinkedHashMap()
        // Blocking the comment (menu option 22) takes its card out of this list.
        actionTextData[22] = ResultCallback<Boolean> {
            // The position is read when the result arrives, not at bind time, because earlier
            // removals shift items: a card bound at 3 sits at 2 once item 1 is removed. A negative
            // value means the card is no longer bound, so nothing is removed.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition >= 0) removeItem(currentPosition)
        }
        itemBinding.bottomItem.actionText.setOnClickListener {
            val bottomItemView = itemBinding.bottomItem
            // When a simpleModeListener is set, a tap reports true to it and no menu is built.
            val simpleModeListener = bottomItemView.simpleModeListener
            if (simpleModeListener != null) {
                simpleModeListener.onResult(true)
                return@setOnClickListener
            }
            val context = bottomItemView.context
            // Option 20 (report) is always offered; option 22 (block) only when the comment is
            // not the current user's. A comment with no user counts as someone else's.
            val options = ArrayList<PopupOption>()
            options.add(PopupOption(20, context.getString(R.string.l8)))
            val authorId = data.user?.id
            if (authorId == null || authorId != UserManager.getUserId()) {
                options.add(PopupOption(22, context.getString(R.string.b37)))
            }
            val menuDialog = BottomMenuDialog.newInstance(null, data.adminClickUrl, options)
            // The menu is shown only from a BasePageActivity; elsewhere nothing appears.
            if (context is BasePageActivity) {
                menuDialog.show(context.supportFragmentManager, BottomMenuDialog::class.java.simpleName)
                menuDialog.callback = CommentMenuResultHandler(menuDialog, context, commentPermissions, data, actionTextData)
            }
        }
        // Visibility is reset on every bind, but the title is written only when an episode exists,
        // so a hidden label may keep an older title.
        itemBinding.episodeView.visibility = if (data.episode != null) View.VISIBLE else View.GONE
        data.episode?.let {
            itemBinding.episodeView.text = it.title
        }
        itemBinding.root.setDebouncedClickListener(
            ActionClickListener(
                data,
                holder,
                5
            )
        )
    }

    /**
     * Each card is 84% of the screen width, truncated to Int: 1080 px gives 907. The inflated
     * view's layout params are replaced with MarginLayoutParams, and the margin cast in
     * onBindViewHolder relies on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val screenWidth: Int = ScreenUtils.getScreenWidthWithContext2(parent.context)
        val itemWidth: Int = (screenWidth * 0.84).toInt()
        val view: View = ViewUtils.inflateView(parent, R.layout.na, parent, false)
        view.layoutParams = ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            marginEnd = ScreenUtils.dpToPx(16f)
        }
        return BaseViewHolder(view)
    }
}
