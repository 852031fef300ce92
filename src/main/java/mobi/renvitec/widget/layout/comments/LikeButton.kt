package mobi.renvitec.widget.layout.comments

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * The like toggle of posts and comments: a label that shows the liked state ("Like" / "Liked",
 * selected while liked) and the like count beside it. Its [Builder] carries the ids of the liked
 * target as the request parameters that LikeHelper.sendLike posts.
 */
class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val iconView = MTypefaceTextView(context)
    private val countView = MTypefaceTextView(context)

    /** Whether the button shows the liked state. */
    var isLiked = false
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (4 * resources.displayMetrics.density).toInt()
        })
        setLiked(false)
    }

    /**
     * Shows [liked]; with [animate], a change to liked gives the label a short bounce.
     */
    @JvmOverloads
    fun setLiked(liked: Boolean, animate: Boolean = false) {
        val changed = liked != isLiked
        isLiked = liked
        iconView.isSelected = liked
        countView.isSelected = liked
        iconView.setText(if (liked) R.string.af_ else R.string.af9)
        if (animate && changed && liked) {
            iconView.animate().cancel()
            iconView.scaleX = 1.3f
            iconView.scaleY = 1.3f
            iconView.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }
    }

    /** The same as [setLiked]. */
    fun setLikeState(liked: Boolean, animate: Boolean) = setLiked(liked, animate)

    /** Shows [count]; no count is shown while it is 0 or less. */
    fun setLikeCount(count: Long) {
        countView.text = if (count > 0) count.toString() else ""
    }

    /** The label's text size in sp. */
    fun setLikeIconTextSize(sp: Int) {
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
    }

    /** The count's text size in sp. */
    fun setLikeCountTextSize(sp: Int) {
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
    }

    /** The text colour of both the label and the count. */
    fun setColor(color: Int) {
        iconView.setTextColor(color)
        countView.setTextColor(color)
    }

    /**
     * The parameters of one like request: every id set here lands in [extras] under its
     * parameter name, and [typeName] names the liked thing in the click event.
     */
    open class Builder {
        val extras: MutableMap<String, String?> = HashMap()
        var typeName: String? = null

        var id: Int = 0
            set(value) {
                field = value
                extras["id"] = value.toString()
            }
        var targetId: Int = 0
            set(value) {
                field = value
                extras["target_id"] = value.toString()
            }
        var topicId: Int = 0
            set(value) {
                field = value
                extras["topic_id"] = value.toString()
            }
        var feedId: Int = 0
            set(value) {
                field = value
                extras["feed_id"] = value.toString()
            }

        fun objectId(value: Int) = apply { extras["object_id"] = value.toString() }

        fun objectIdStr(value: Int) = apply { extras["object_id_str"] = value.toString() }

        fun contentId(value: Int) = apply { extras["content_id"] = value.toString() }

        fun objectType(value: Int) = apply { extras["object_type"] = value.toString() }
    }

    /** The parameters of a comment like: the comment and the content it belongs to. */
    class LikeParams : Builder() {
        @JvmField
        var bizType: String? = null

        var contentId: Int = 0
            set(value) {
                field = value
                extras["content_id"] = value.toString()
            }
        var targetContentId: Int = 0
            set(value) {
                field = value
                extras["target_content_id"] = value.toString()
            }
        var commentId: Int = 0
            set(value) {
                field = value
                extras["comment_id"] = value.toString()
            }
    }
}
