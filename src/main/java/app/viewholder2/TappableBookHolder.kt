package app.viewholder2

import android.view.View
import app.dialog4.setDebouncedClickListener
import app.nav.Router
import history.HistoryItem

class TappableBookHolder(view: View) : BookItemHolder(view) {

    /**
     * Binds the shared card first, then attaches a debounced click listener holding this item.
     */
    override fun bind(data: HistoryItem, position: Int, isLast: Boolean) {
        super.bind(data, position, isLast)
        // A tap opens the work's download page, as the download rows do.
        itemView.setDebouncedClickListener { Router.openDownloadDetail(it.context, data.type, data.contentId, null) }
    }
}
