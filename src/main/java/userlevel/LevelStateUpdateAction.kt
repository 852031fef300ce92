/*
 * Cuts the adapter down to its top progress row followed by the value 9 each time a value arrives;
 * the value itself is not read.
 */
package userlevel

import app.level.LvProgressModel
import mobi.renvitec.userlevel.UserLevelActivity

class LevelStateUpdateAction(private val activity: UserLevelActivity) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        with(activity.adapter) {
            val firstItem = getItem(0)
            // If the first item is not an LvProgressModel, the list is left as it is.
            val hasTopItem = firstItem is LvProgressModel && itemCount > 0
            if (hasTopItem) {
                val postCount = itemCount - 1
                // For example, with 6 rows, rows 1 to 5 are removed and then the value 9 is
                // inserted at position 1.
                if (postCount > 0) {
                    dataList.clear()
                    dataList.add(firstItem)
                    notifyItemRangeRemoved(1, postCount)
                }
                dataList.add(9)
                notifyItemInserted(1)
            }
        }
    }
}
