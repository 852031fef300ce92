/*
 * Binds one Comment into a list item: the author header, the bottom action bar, a sticker, and
 * body text with emoji. When CommentUIConfig.simpleMode is set, the replies, badges and per-action
 * callbacks give way to a single callback that opens the comment's detail page, and the text is
 * shortened. The body is first set as ellipsized plain or topic-highlighted text; an emoji decoder
 * then replaces it asynchronously with spanned text, so those two steps must run in that order.
 */
package app.comment.input

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.callback5.CheckInStateListener
import app.click2.DispatchClickListener
import app.permission.CommentPermissions
import comment.list.CommentResultHandler
import app.comment3.Comment
import app.core2.BannerItem
import app.dialog4.TextHighlightUtils
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.follow.ui.ModelResultCallback
import app.nav.Router
import app.paging2.BaseViewHolder
import app.ui3.ClickHandler
import app.util2.DateUtils2
import app.util2.ImageLoader
import com.toon.novel.ease.R
import emoji.EmojiHelper
import emoji.EmojiTextCallback
import emoji.getSpannedEmojiText
import app.callback4.ResultCallback
import mobi.renvitec.function.comment.databinding.ItemCommentBinding

class CommentViewHolder(
    @JvmField val dataSource: CheckInStateListener?,
    parent: ViewGroup,
    val config: CommentUIConfig?
) : BaseViewHolder(parent.inflate2(R.layout.yn, false)) {

    /**
     * Ids are passed as strings; a comment without a user sends userId "0".
     */
    fun openDetail(comment: Comment) {
        val extras = Bundle().apply {
            putString("contentId", comment.contentId.toString())
            putString("commentId", comment.id.toString())
            putString("userId", (comment.user?.id ?: 0L).toString())
        }
        Router.openFirstLevelPage(getContext2(), extras, true)
    }

    fun bind(comment: Comment) {
        // The binding is rebuilt from itemView on every bind rather than cached.
        val binding = ItemCommentBinding.bind(itemView)
        binding.colorfulReply.setMedalIds(*BannerItem.tabIds)
        binding.colorfulReply.medalsLayout?.excludeTypes(*intArrayOf(4))
        binding.colorfulReply.bindComment(comment, false, false, "comment")
        // The bottom bar and setupActions share one enabled permissions object.
        val permissions = CommentPermissions().apply {
            enabled = true
        }
        binding.detailBottomItem.run {
            commentItem = comment
            commentType = permissions
            setCommentCount(comment.replyCount.toLong())
            setLikeSelected(comment.isLiked)
            setLikeCount(comment.likeCount.toLong())
            setDateTime(
                DateUtils2.formatRelativeTime(
                    getContext2(),
                    comment.createdAt.toLong()
                )
            )
            commentType = permissions
            // Like clicks go to ClickHandler with code 11, apart from the action map below.
            likeButton.setOnClickListener(ClickHandler(this, comment, 11))
        }

        // A null config falls through to normal mode.
        if (config?.simpleMode == true) {
            // In simple mode a tap on the comment's actions opens its detail page instead.
            binding.detailBottomItem.setSimpleMode(ResultCallback { openDetail(comment) })
        } else {
            binding.recentReplies.bindReplies(3, comment.recentReplies, comment.replyCount)
            binding.commentAuthorBadges.setVisibility(
                if (comment.isAuthorLiked || comment.isAuthorReplied) View.VISIBLE else View.GONE
            )
            binding.authorLiked.setVisibility(
                if (comment.isAuthorLiked) View.VISIBLE else View.GONE
            )
            binding.authorReplied.setVisibility(
                if (comment.isAuthorReplied) View.VISIBLE else View.GONE
            )
            binding.detailBottomItem.setupActions(
                comment,
                permissions,
                false,
                @Suppress("UNCHECKED_CAST")
                (mapOf(
                    10 to MultiResultCallback(this, comment, 0),
                    12 to CommentResultHandler(this, comment),
                    21 to ModelResultCallback(this, comment, 1),
                    // A blocked user's comment leaves the list, as a deleted one does.
                    22 to ModelResultCallback(this, comment, 1)
                ) as Map<Int, ResultCallback<Boolean>>)
            )
            binding.detailBottomItem.updateActionVisibility(true)
            binding.detailBottomItem.setOnReplyClickListener(ActivityActionCallback.OPEN_ACTIVITY as ResultCallback<app.comment3.Comment>)
        }

        // Sticker (common to both modes)
        val stickerUrl = comment.stickerUrl
        // Null and empty URLs both hide the sticker, so a recycled view never keeps the image of
        // an earlier comment.
        if (stickerUrl.isNullOrEmpty()) {
            binding.stickerImageView.setVisibility(View.GONE)
        } else {
            binding.stickerImageView.setVisibility(View.VISIBLE)
            ImageLoader.loadAnimated(binding.stickerImageView, comment.stickerUrl, false)
        }
        // --- Text + emoji via extracted method ---
        val content = comment.content
        val hashTag = comment.commentTopic
        val topicName = hashTag?.formatTag()
        // Exactly one renderer runs; both set contentTextView.text, which the emoji step below
        // reads.
        if (config?.simpleMode == true) renderSimpleModeText(binding, content, topicName)
        else renderNormalModeText(binding, content, topicName)

        // Read after rendering, so decoding starts from the ellipsized and possibly highlighted
        // text.
        val emojiText = binding.contentTextView.text
        val cb = EmojiTextCallback(true,
            { sp -> binding.contentTextView.text = sp }, emojiText)
        // Decoding runs on the decoder's scope, and the callback writes the spanned result back
        // into the same view.
        EmojiHelper.decoder.launch { getSpannedEmojiText(emojiText, cb) }

        binding.commentLayout.setDebouncedClickListener(
            DispatchClickListener(this, comment, 10)
        )
    }

    private fun renderSimpleModeText(binding: ItemCommentBinding, content: String?, topicName: String?) {
        // Null and empty content both blank the view and skip ellipsizing.
        if (content.isNullOrEmpty()) {
            binding.contentTextView.text = ""
            return
        }
        // Strip the topic tag from the content
        val displayContent = if (topicName != null && topicName.isNotEmpty()) {
            // Removes every occurrence of the tag: with tag "X" and content "X hi", the text
            // becomes " hi", leading space kept.
            content.replace(topicName, "")
        } else {
            content
        }
        binding.contentTextView.clear()
        // Passes 4 where normal mode passes 8, with an empty highlight string.
        TextHighlightUtils.setEllipsizedTextSimple(
            binding.contentTextView,
            "", displayContent, 4,
            binding.contentTextView.context.getString(R.string.a00)
        )
    }

    private fun renderNormalModeText(binding: ItemCommentBinding, content: String?, topicName: String?) {
        if (content.isNullOrEmpty()) {
            binding.contentTextView.text = ""
            return
        }
        binding.contentTextView.clear()
        // Plain ellipsizing is used when there is no tag or the content lacks it, so highlighting
        // only receives a tag that is present in the text.
        if (topicName.isNullOrEmpty() || !content.contains(topicName)) {
            TextHighlightUtils.setEllipsizedTextSimple(
                binding.contentTextView,
                "", content, 8,
                binding.contentTextView.context.getString(R.string.a00)
            )
            return
        }
        TextHighlightUtils.setHighlightedEllipsized(
            binding.contentTextView,
            topicName, content, 8,
            binding.contentTextView.context.getString(R.string.a00)
        )
    }

    companion object {
        const val LAYOUT_INDEX = 0
    }
}
