package app.workcard

import androidx.recyclerview.widget.DiffUtil
import app.model2.AudioContentListResponse

class WorkDiffCallback : DiffUtil.ItemCallback<AudioContentListResponse.PagedItem>() {

    /**
     * Rows are matched by audioId alone.
     */
    override fun areItemsTheSame(
        oldItem: AudioContentListResponse.PagedItem,
        newItem: AudioContentListResponse.PagedItem
    ): Boolean = oldItem.audioId == newItem.audioId

    /**
     * Items are compared whole, so a change to the title, cover, tags or status rebinds the row.
     */
    override fun areContentsTheSame(
        oldItem: AudioContentListResponse.PagedItem,
        newItem: AudioContentListResponse.PagedItem
    ): Boolean = oldItem == newItem
}
