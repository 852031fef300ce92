package userlevel

import androidx.recyclerview.widget.GridLayoutManager
import mobi.renvitec.userlevel.UserLevelActivity

/**
 * In a four-span grid, type 5 items sit four to a row and all others fill a row.
 */
class LevelSpanSizeLookup(private val activity: UserLevelActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = activity.adapter.getItemViewType(position)
        // view type 5 takes a single span, every other type takes four
        return if (viewType == 5) 1 else 4
    }
}
