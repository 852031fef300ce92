package mobi.renvitec.widget.textview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.util2.ScreenUtils

/**
 * A label with a badge at its top end: a dot (dot type 1) or an unread count (dot type 2). Dot
 * type 0 never shows the badge. Used as the tab view of the tab layouts and as the icons of the
 * navigation bar.
 */
open class TabTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A red badge that is either a small dot or a rounded count. */
    class DotOrNumView(context: Context) : AppCompatTextView(context) {
        private val dotSize = ScreenUtils.dpToPx(6f)
        private val numHeight = ScreenUtils.dpToPx(14f)

        init {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            gravity = Gravity.CENTER
            includeFontPadding = false
            background = GradientDrawable().apply {
                cornerRadius = numHeight / 2f
                setColor(Color.parseColor("#FF4D4F"))
            }
            visibility = View.GONE
        }

        fun showDot(show: Boolean) {
            text = null
            minWidth = 0
            setPadding(0, 0, 0, 0)
            layoutParams = layoutParams?.apply { width = dotSize; height = dotSize }
            visibility = if (show) View.VISIBLE else View.GONE
        }

        /** Shows [count] (99+ above 99); 0 or less hides the badge. */
        fun showNum(count: Int) {
            if (count <= 0) {
                visibility = View.GONE
                return
            }
            text = if (count > 99) "99+" else count.toString()
            minWidth = numHeight
            val pad = ScreenUtils.dpToPx(4f)
            setPadding(pad, 0, pad, 0)
            layoutParams = layoutParams?.apply { width = LayoutParams.WRAP_CONTENT; height = numHeight }
            visibility = View.VISIBLE
        }
    }

    class Binding(val root: TabTextView, val text1: ToggleSizeTextView, val dotOrNumView: DotOrNumView)

    val binding: Binding

    val dotOrNumView: DotOrNumView
        get() = binding.dotOrNumView

    private var dotType = 0

    val dotViewType: Int
        get() = dotType

    init {
        val text1 = ToggleSizeTextView(context).apply {
            // The id TabLayout's tab view looks for in a custom view to put the tab's text in.
            id = android.R.id.text1
            gravity = Gravity.CENTER
            maxLines = 1
        }
        addView(text1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val dot = DotOrNumView(context)
        addView(dot, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        binding = Binding(this, text1, dot)
    }

    /** 0: no badge, 1: a dot, 2: an unread count. Hides the badge until it is shown again. */
    fun setDotViewType(type: Int) {
        dotType = type
        dotOrNumView.visibility = View.GONE
    }

    val textView: ToggleSizeTextView
        get() = binding.text1

    fun setText(text: CharSequence?) {
        binding.text1.text = text
    }

    /**
     * Shows the unread state: with the count badge, [total] itself; with the dot, a dot when there
     * is anything unread or something important.
     */
    fun setUnread(total: Int, hasImportant: Boolean) {
        when (dotType) {
            2 -> if (total > 0) dotOrNumView.showNum(total) else dotOrNumView.showDot(hasImportant)
            1 -> dotOrNumView.showDot(total > 0 || hasImportant)
            else -> dotOrNumView.visibility = View.GONE
        }
    }
}
