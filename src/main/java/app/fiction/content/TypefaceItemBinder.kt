package app.fiction.content

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.toon.novel.ease.R
import app.reader.typeface.ReaderTypefaceHelper

class TypefaceItemBinder(private val fragment: FictionContentFragment)
    : Function2<String, View, Unit> {
    override fun invoke(tf: String, view: View) {
        view.findViewById<TextView>(R.id.af6).also {
            it.text = tf
            // Previews are 8 dp larger than the reader text size; for example, an index of 16
            // gives 24 dp.
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8 + fragment.getReaderSettings().index.toFloat())
            // A color of 0 keeps the layout's own text color.
            if (fragment.getReaderSettings().color != 0) {
                it.setTextColor(fragment.getReaderSettings().color)
            }
            ReaderTypefaceHelper.applyTypeface(it, true)
        }
    }
}
