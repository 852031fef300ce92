/*
 * Scrolls the ScrollView two levels above the EditText so the line holding the offset sits at the
 * top. It does nothing before layout or without such a grandparent.
 */
package app.ui.text

import android.text.Layout
import android.widget.EditText
import android.widget.ScrollView

class ScrollToLineRunnable(
    val editText: EditText,
    val offset: Int
) : Runnable {
    override fun run() {
        val layout: Layout = editText.getLayout() ?: return
        val line = layout.getLineForOffset(offset)
        val y = layout.getLineTop(line)
        val scrollView = editText.parent.parent as? ScrollView?: return
        if (scrollView.scrollY != y) {
            scrollView.scrollTo(0, y)
        }
    }
}
