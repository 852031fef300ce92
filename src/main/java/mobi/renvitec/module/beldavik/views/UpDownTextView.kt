/*
 * Text view whose label switches between two strings with its selected state.
 */
package mobi.renvitec.module.beldavik.views

import android.content.Context
import android.util.AttributeSet
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class UpDownTextView(context: Context, attrs: AttributeSet?) :
        MTypefaceTextView(context, attrs) {
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The label is reset on every setSelected call.
        setText(if (selected) R.string.a9y else R.string.a9u)
    }
}
