/*
 * Selection callback for level-progress items that ignores the item itself and forwards only its
 * position to the header's scheduleSelect.
 */
package userlevel.ui

import app.level.LvProgressModel
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder

class LevelSelectedLambda(private val widget: LvHeaderViewHolder) :
    (LvProgressModel.LvProgressItem, Int) -> Unit {
    override fun invoke(item: LvProgressModel.LvProgressItem, position: Int) {
        val tag = widget.TAG
        widget.scheduleSelect(position)
    }
}
