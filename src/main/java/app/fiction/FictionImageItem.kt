/*
 * Scaled image item whose base height is a fixed 300 dp, converted to pixels once per instance.
 */
package app.fiction

import app.fiction.reader.ReaderPageItem
import app.util2.ScreenUtils

class FictionImageItem(val imageItem: ReaderPageItem) : ScaledItem() {
    private val fixedHeight = ScreenUtils.dpToPx(300f)

    public override fun baseHeight(): Int {
        return fixedHeight
    }
}
