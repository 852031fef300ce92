package app.comment5

import android.graphics.Typeface
import android.widget.TextView

/**
 * Gives the text the Typeface style [style] (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC). Any
 * other value, such as -1, keeps the style the layout gave the view.
 */
internal fun TextView.bindTextStyle(style: Int) {
    if (style in Typeface.NORMAL..Typeface.BOLD_ITALIC) {
        setTypeface(typeface, style)
    }
}
