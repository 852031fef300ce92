/*
 * Page item wrapping TimeItemData, with a fixed 24 dp padding constant.
 */
package app.fiction

import app.comment.ui.TimeItemData
import app.util2.ScreenUtils

class HeaderItem(val headerItem: TimeItemData) : BaseItem()
{
    companion object {
        val PADDING: Int = ScreenUtils.dpToPx(24f)
    }
}
