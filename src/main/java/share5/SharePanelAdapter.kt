/*
 * Binds a list of share channel items into a recycler grid. Each cell shows an icon and a label,
 * and shares its item on a debounced click.
 */
package share5

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.share.listener.ShareListener
import app.share.listener.ShareListeners
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.SharePanelItemV2Binding

class SharePanelAdapter(@JvmField var listener: ShareListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ShareChannelItem<*>> = emptyList()

    constructor() : this(null)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BinderViewHolder
        val binding = SharePanelItemV2Binding.bind(holder.itemView)
        val item = items[position]

        val url = "res:///" + item.channelInfo.channelId
        binding.iconImage.setImageURI(url)
        // priority is used as a string resource id for the label; 0 means none, so the label is
        // cleared rather than left over from a recycled cell.
        if (item.channelInfo.priority != 0) {
            binding.labelText.text = holder.getContext().getString(item.channelInfo.priority)
        } else {
            binding.labelText.text = ""
        }
        binding.root.setDebouncedClickListener {
            val context = holder.itemView.context
            // listener is read when the click happens, not when the cell is bound, so a listener
            // set after binding still gets the events.
            item.share(context, ShareListeners.wrap(listener))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BinderViewHolder(parent.inflate2(R.layout.akk))
    }

    fun setData(items: List<ShareChannelItem<*>>) {
        this.items = items
    }
}
