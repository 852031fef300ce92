package mobi.renvitec.widget.textview

import android.content.Context
import android.util.AttributeSet

/** An icon label of the navigation bar, with the badge of [TabTextView]. */
open class NavTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabTextView(context, attrs, defStyleAttr) {
    init {
        // The label is made in code, where ThemeTextView's style is 2 (secondary grey); a bar's
        // words read as its Back and title do, style 1 as from XML.
        textView.setTextColorStyle(1)
    }
}
