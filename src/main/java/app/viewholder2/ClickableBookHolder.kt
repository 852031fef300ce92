package app.viewholder2

import android.view.View
import app.dialog4.setDebouncedClickListener
import com.luck.picture.lib.m_2
import history.HistoryItem

class ClickableBookHolder(view: View) : BookItemHolder(view) {

    /**
     * Binds the shared card first, then attaches a debounced click listener holding this item.
     */
    override fun bind(data: HistoryItem, position: Int, isLast: Boolean) {
        super.bind(data, position, isLast)
        itemView.setDebouncedClickListener(m_2(data, this, 6))
    }
}
