package app.contribution6

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class WorkListAdapter(var context: Context) : BaseListAdapter3<ContributionItem, BaseViewHolder>() {
    /** Called with the row view and its position when a row is clicked. */
    var itemClickListener: ((View, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.z7, parent, false)

        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Assumes every holder came from onCreateViewHolder and every item is a ContributionItem;
        // anything else throws ClassCastException.
        val viewholder = holder as OptionViewHolder
        // Base binding runs first, then the option-specific binding fills the row.
        super.onBindViewHolder(viewholder, position)
        val data = getItem(position)
        viewholder.bindOption(data as ContributionItem)
        viewholder.itemView.setOnClickListener { itemClickListener?.invoke(it, viewholder.bindingAdapterPosition) }
    }
}
