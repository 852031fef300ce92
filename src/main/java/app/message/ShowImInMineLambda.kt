/*
 * When the config key im.show_im_vh_in_mine is nonzero, adds a type 11 item to the list. The item
 * goes at index 1 when the list already has items, and is appended otherwise.
 */
package app.message

import app.mine.CheckInData.CheckInItem
import app.util2.ConfigUtil as AppConfig
import app.util2.AppHelper as AppContext

class ShowImInMineLambda(
    private val items: MutableList<CheckInItem>,
) : () -> Unit {
    override fun invoke() {
        if (AppConfig.getInt(AppContext.getApplication(), "im.show_im_vh_in_mine") != 0) {
            val item = CheckInItem()
            item.type = 11
            val firstIndex = 1
            // Index 1 needs at least one element: with size 1 the add appends, while on an empty
            // list a standard add at index 1 throws.
            if (items.size > 0) {
                items.add(firstIndex, item)
            } else {
                items.add(item)
            }
        }
    }
}
