/*
 * Scales its text size once at construction by screen width divided by dpToPx(375).
 */
package mobi.renvitec.community.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.error.ArgsMessage
import mobi.renvitec.widget.textview.ThemeTextView
import app.util2.ScreenUtils

class ScaleTextView(
    context: Context,
    set: AttributeSet?
) :
    ThemeTextView(context, set) {
    var scale: Float =
        ScreenUtils.getScreenWidthWithContext2(context).toFloat() / ScreenUtils.dpToPx(375f)

    init {
        // Built from the constructor arguments; the instance itself is not kept
        ArgsMessage(arrayOf<Any?>(set))
        // Scales the size already set by the superclass constructor. Later setTextSize calls are
        // not scaled.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
    }

}
