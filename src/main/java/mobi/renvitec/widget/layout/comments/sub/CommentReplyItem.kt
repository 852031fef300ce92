package mobi.renvitec.widget.layout.comments.sub

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.comment.CommentItem
import com.toon.novel.ease.R

/**
 * The preview of the replies under a comment or post: the first few replies, one row each as
 * "nickname: content", and below them the total reply count when there are more replies than rows.
 * The whole view is gone while there is no reply.
 */
class CommentReplyItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows at most [maxCount] of [replies], and [totalCount] when it exceeds the rows shown. */
    fun bindReplies(maxCount: Int, replies: List<CommentItem>?, totalCount: Int) {
        removeAllViews()
        val shown = replies.orEmpty().take(maxCount)
        if (shown.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        for (reply in shown) {
            addView(TextView(context).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                text = replyText(reply)
            })
        }
        if (totalCount > shown.size) {
            addView(TextView(context).apply {
                text = resources.getString(R.string.l7, totalCount.toString())
            })
        }
    }

    /** The same as [bindReplies], for the comments of a post. */
    fun setComments(maxCount: Int, comments: List<CommentItem>?, totalCount: Int) =
        bindReplies(maxCount, comments, totalCount)

    private fun replyText(reply: CommentItem): CharSequence {
        val name = reply.user?.nickname.orEmpty()
        val builder = SpannableStringBuilder()
        if (name.isNotEmpty()) {
            builder.append(name).append(": ")
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(reply.content.orEmpty())
        return builder
    }
}
