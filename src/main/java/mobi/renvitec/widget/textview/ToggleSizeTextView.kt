package mobi.renvitec.widget.textview

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

/**
 * A tab label that switches its typeface and text size with its selected state: the toggled ones
 * while selected, the default ones otherwise. Switching is on once [toggleEnabled] is set.
 */
open class ToggleSizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemeTextView(context, attrs, defStyleAttr) {

    var toggleEnabled = false
    var toggledTypeface: Typeface? = null
    var defaultTypeface: Typeface? = null
    var toggledTextSizePx = 0f
    var defaultTextSizePx = 0f

    /** The paint whose size is switched. */
    val togglePaint: Paint?
        get() = paint

    /** [sp] in pixels for this screen. */
    fun scaledTextSize(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!toggleEnabled) return
        val typeface = if (selected) toggledTypeface else defaultTypeface
        if (typeface != null) setTypeface(typeface)
        val size = if (selected) toggledTextSizePx else defaultTextSizePx
        if (size > 0f) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
