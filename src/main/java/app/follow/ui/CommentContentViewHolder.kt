/*
 * Shows a comment-type feed post. The constructor inflates R.layout.a4z into the shared content
 * container at child index 1. bindExtras sets the body margin on every call. When rebindRequired
 * is set, it also decodes emoji in the comment and fills the sticker, quoted work card, tagged
 * text and mentions from the decoded result.
 */
package app.follow.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.core.AppUtils

import com.toon.novel.ease.R

import app.dispatch.MultiRunnable
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.dialog4.setTextWithMore
import emoji.EmojiHelper
import emoji.EmojiTextCallback
import emoji.getSpannedEmojiText

import mobi.renvitec.community.databinding.LayoutCommentContentBinding
import mobi.renvitec.discover.follow.model.DynamicModel

class CommentContentViewHolder(parentView: View) : FollowPostHolder(parentView) {
    private val contentBinding: LayoutCommentContentBinding

    init {
        val inflater = LayoutInflater.from(parentView.context)
        inflater.inflate(R.layout.a4z, baseBinding.contentContainer, false).apply {
            baseBinding.contentContainer.addView(this, 1)
            contentBinding = LayoutCommentContentBinding.bind(this)
        }
    }

    override fun bindExtras(model: DynamicModel) {
        (contentBinding.bodyLayout.layoutParams as LinearLayout.LayoutParams).apply {
            // The single-column feed (no double-column topic layout) gets the narrow margin.
            if (!AppUtils.isDoubleColumnTopic()) {
                // The 16 or 60 choice comes from AppUtils.isDoubleColumnTopic() at each bind, not
                // at construction, so a layout-mode change shows on the next bind.
                marginStart = ScreenUtils.dpToPxWithContext(context, 16f)
            } else {
                marginStart = ScreenUtils.dpToPxWithContext(context, 60f)
            }
        }

        // The margin work above stays outside this guard, so it is refreshed even when the content
        // is not rebound.
        if (!rebindRequired) return

        val emojiCallback =
            EmojiTextCallback(true, { text ->
                if (model.stickerUrl.isNullOrEmpty()) {
                    contentBinding.imageView.visibility = View.GONE
                } else {
                    contentBinding.imageView.visibility = View.VISIBLE
                    ImageLoader.loadAnimated(contentBinding.imageView, model.stickerUrl, false)
                }

                model.quote?.let {
                    contentBinding.workItem.setData(it.title, it.typeName, it.imageUrl, it.clickUrl, model.itemTypeModel.contentId)
                } ?: contentBinding.workItem.setData(null, null, null, null, 0)

                contentBinding.contentText.setTextWithMore(text, model.commentTopic?.formatTag())

                // bind mentionedUsers
                val contentTextView: TextView = contentBinding.contentText
                val mentionedUserInfo = model.mentionedUserInfo
                if (!mentionedUserInfo.isNullOrEmpty()) {
                    // Posted to the view's queue, so the mention runnable runs after
                    // setTextWithMore above has applied the text.
                    contentTextView.post(MultiRunnable(contentTextView, mentionedUserInfo, 8))
                }
            }, model.content)
        // Every view update except the margin happens inside the callback, which runs only when
        // getSpannedEmojiText delivers the decoded model.content.
        EmojiHelper.decoder.launch { getSpannedEmojiText(model.content, emojiCallback) }
    }
}
