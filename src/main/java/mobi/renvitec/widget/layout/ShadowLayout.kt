package mobi.renvitec.widget.layout

import android.content.Context
import android.util.AttributeSet
import app.util2.ScreenUtils

/**
 * A [ShadowLayoutWithOutAutoPadding] that makes room for its shadow itself: it adds the shadow's
 * size to its padding.
 */
open class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShadowLayoutWithOutAutoPadding(context, attrs, defStyleAttr) {

    init {
        val shadow = ScreenUtils.dpToPx(6f)
        setPadding(paddingLeft + shadow, paddingTop + shadow, paddingRight + shadow, paddingBottom + shadow)
    }
}
