package app.textlayout

import android.text.Layout

object LayoutUtils {

    /**
     * True when [offset] is the end of the line that holds the character before it, so the same
     * offset also starts the next line (the selection handles then decide by the touch point).
     */
    @JvmStatic
    fun isLineEndOffset(layout: Layout, offset: Int): Boolean {
        if (offset <= 0) return false
        val line = layout.getLineForOffset(offset - 1)
        return offset == layout.getLineEnd(line)
    }
}
