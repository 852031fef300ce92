package mobi.renvitec.widget.textview

import android.content.Context
import android.util.AttributeSet

/** An icon label of the navigation bar, with the badge of [TabTextView]. */
open class NavTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabTextView(context, attrs, defStyleAttr)
