/*
 * Fills an inflated comment layout from either a Comment or a CommentItem, showing the avatar,
 * nickname, author badge, body, relative time and like count. Assigning `comment` also shows the
 * liked state through selected flags and a label. Only while the comment is not liked, it puts a
 * click listener on infoLayout that reports the comment id to likeClickCallBack. setReply fills
 * the same text and image fields but leaves the liked state, label and listener as the last
 * `comment` assignment set them. The callback is read at click time, so it may be set before or
 * after `comment`.
 */
package mobi.renvitec.community.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.databinding.ViewCommentContentBinding
import app.comment.CommentItem
import app.comment3.Comment
import app.util2.DateUtils2

class CommentContentView : FrameLayout {
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child while the
     * property initialisers run, before any caller can touch the views.
     */
    val binding: ViewCommentContentBinding =
        ViewCommentContentBinding.inflate(LayoutInflater.from(context), this, true)
    var likeClickCallBack: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Assigning null stores null but leaves the views showing the previous comment.
     */
    var comment: Comment? = null
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            value?.let { comment ->
                binding.avatarImage.setImageURI(comment.user?.imageUrl?.let { Uri.parse(it) })
                // The fields map like this: nickname goes to levelText, body to timeText, relative
                // time to likeCountText and like count to contentText.
                binding.levelText.text = comment.user?.nickname
                binding.usernameText.visibility = if (comment.isAuthor) View.VISIBLE else View.GONE
                binding.timeText.text = comment.content
                binding.likeCountText.text =
                    DateUtils2.formatRelativeTime(context, comment.createdAt.toLong())
                // A count equal to NO_VALUE (0) shows empty text instead of "0". For example, 0
                // shows as "" and 12 shows as "12".
                when (comment.likeCount) {
                    NO_VALUE -> binding.contentText.text = ""
                    else -> binding.contentText.text = comment.likeCount.toString()
                }
                binding.contentText.isSelected = comment.isLiked
                binding.replyCountText.isSelected = comment.isLiked
                // The label switches between two string resources depending on the liked state.
                binding.replyCountText.setText(if (comment.isLiked) R.string.adr else R.string.adn)
                // Once the comment is liked the listener is cleared, so further taps send nothing.
                // Assigning a comment with isLiked false puts the listener back.
                if (comment.isLiked) {
                    binding.infoLayout.setOnClickListener(null)
                } else {
                    binding.infoLayout.setOnClickListener {
                        // Captures the id from this assignment, and the callback may be null, in
                        // which case the tap does nothing.
                        likeClickCallBack?.invoke(comment.id)
                    }
                }
            }
        }

    companion object {
        const val NO_VALUE: Int = 0
    }

    fun setReply(commentItem: CommentItem) {
        binding.avatarImage.setImageURI(commentItem.user?.imageUrl?.let { Uri.parse(it) })
        binding.levelText.text = commentItem.user?.nickname
        binding.usernameText.visibility = if (commentItem.isAuthor) View.VISIBLE else View.GONE
        binding.timeText.text = commentItem.content
        binding.likeCountText.text =
            DateUtils2.formatRelativeTime(context, commentItem.createdAt)
        when (commentItem.likeCount) {
            NO_VALUE -> binding.contentText.text = ""
            else -> binding.contentText.text = commentItem.likeCount.toString()
        }
    }
}
