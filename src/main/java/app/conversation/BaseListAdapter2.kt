package app.conversation

import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder

/**
 * The item count follows items. Assigning a new list does not notify, so callers must do that.
 */
abstract class BaseListAdapter2<T> : RecyclerView.Adapter<BaseViewHolder>() {

    var items: List<T> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }
}
