/*
 * Keeps the newest LvProgressModel at position 0. An existing progress row is replaced in place;
 * otherwise one is inserted at the top, moving every other row down by one.
 */
package userlevel

import app.level.LvProgressModel
import mobi.renvitec.userlevel.UserLevelActivity

class UpdateTopItemAction(private val activity: UserLevelActivity) : (LvProgressModel) -> Unit {
    override fun invoke(it: LvProgressModel) {
        with(activity.adapter) {
            val firstItem = getItem(0)
            if (firstItem is LvProgressModel) {
                dataList[0] = it
                notifyItemChanged(0)
            } else {
                dataList.add(0, it)
                notifyItemInserted(0)
            }
        }
    }
}
