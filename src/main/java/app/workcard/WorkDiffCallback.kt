package app.workcard

import androidx.recyclerview.widget.DiffUtil
import app.model2.PagedResponse

class WorkDiffCallback : DiffUtil.ItemCallback<PagedResponse.PagedItem>() {

    /**
     * Rows are matched by audioId alone.
     */
    override fun areItemsTheSame(
        oldItem: PagedResponse.PagedItem,
        newItem: PagedResponse.PagedItem
    ): Boolean = oldItem.audioId == newItem.audioId

    /**
     * Only onlineStatus is compared, so a change to the title, cover or tags alone does not rebind
     * the row.
     */
    override fun areContentsTheSame(
        oldItem: PagedResponse.PagedItem,
        newItem: PagedResponse.PagedItem
    ): Boolean = oldItem.onlineStatus == newItem.onlineStatus
}
