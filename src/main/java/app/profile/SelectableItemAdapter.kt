/*
 * Shows ContributionItem rows with an image, a title and a check view, and tracks selection by
 * position in two SparseBooleanArrays. selectedPositions holds the current selection.
 * autoSelectedPositions marks positions that have already been auto-selected once. Taps go to
 * ToggleSelectClickListener with the check view, this adapter and the position. All state is keyed
 * by position, not by item.
 */
package app.profile

import android.util.SparseBooleanArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.models.ContributionItem

class SelectableItemAdapter : BaseListAdapter() {
    /**
     * Holds only true entries, because deselecting deletes the key instead of storing false.
     */
    val selectedPositions: SparseBooleanArray = SparseBooleanArray()
    val autoSelectedPositions: SparseBooleanArray = SparseBooleanArray()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val h = holder as SelectableItemViewHolder
        val item: ContributionItem? = getItemData(position) as ContributionItem?
        h.bind(item, position)
    }

    /**
     * Flips one position. For example, toggling position 2 twice leaves it absent, which reads as
     * false.
     */
    fun toggleSelection(position: Int) {
        if (selectedPositions.get(position)) {
            selectedPositions.delete(position)
        } else {
            selectedPositions.put(position, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SelectableItemViewHolder(parent)
    }

    inner class SelectableItemViewHolder(group: ViewGroup) : GenericViewHolder<ContributionItem?>(
        ViewUtils.inflateView(group, R.layout.zu, group, false)) {
        override fun bind(model: ContributionItem?, position: Int) {
            if (model != null) {
                findDraweeView(R.id.aq1).setImageURI(model.imageUrl)
                findTextView(R.id.mq).text = model.title
                val checkView = findCachedView<android.view.View>(R.id.c17)
                // Items with an id are selected automatically the first time their position is bound
                if (model.id != 0 && !autoSelectedPositions.get(position)) {
                    checkView.isSelected = true
                    if (!autoSelectedPositions.get(position)) {
                        autoSelectedPositions.put(position, true)
                    }
                    // Records the auto-selection by toggling selectedPositions, so a position that
                    // was absent becomes selected.
                    toggleSelection(position)
                } else {
                    // An absent position reads as false, so unselected rows show an unchecked
                    // view.
                    val isSelected = selectedPositions.get(position)
                    checkView.isSelected = isSelected
                }
                // A new listener is made on every bind, so it holds the position this holder
                // currently shows.
                itemView.setOnClickListener(ToggleSelectClickListener(checkView, this@SelectableItemAdapter, position))
            }
        }
    }
}
