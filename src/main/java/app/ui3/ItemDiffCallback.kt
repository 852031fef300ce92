package app.ui3

import androidx.recyclerview.widget.DiffUtil
import api.writing.Episode

class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both items are cast to Episode, so any other item type throws ClassCastException here.
        return (oldItem as Episode).id == (newItem as Episode).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Items with the same id are compared with equals, so a change in content rebinds
        // the item.
        return oldItem == newItem
    }
}
