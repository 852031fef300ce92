/*
 * Scaled item for an inserted picture whose base height is the current page width, or 0 when there
 * is no page model.
 */
package app.fiction

import app.comment.ui.InsertPicData
import app.feedback.NovelTextHelper

class AdImageItem(val adItem: InsertPicData) : ScaledItem() {
    public override fun baseHeight(): Int {
        val proxy = NovelTextHelper.instance().pageModel
        return proxy?.pageWidth ?: 0
    }
}
