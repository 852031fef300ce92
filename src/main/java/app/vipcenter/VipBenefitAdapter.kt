/*
 * Shows benefits as icon-and-title cells in a RecyclerView and reports taps by position. Each bind
 * wires the cell's debounced click through PositionClickListener and a BenefitClickBridge back to
 * this adapter's listener, so the index reaching onItemClick comes from the bound position.
 */
package app.vipcenter

import subscription.ProductDetailResponse
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import subscription.ProductDetailResponse.ProductDetail.Benefit
import app.viewholder.IconTitleHolder
import app.viewholder.PositionClickListener

class VipBenefitAdapter(
    val items: List<Benefit> ,
    val listener: ItemClickListener  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only creates IconTitleHolder.
        val iconTitleHolder = holder as IconTitleHolder
        val model = items[pos]
        val clickBridge = BenefitClickBridge(this)
        iconTitleHolder.icon.setImageURI(model.iconUrl)
        iconTitleHolder.title.text = model.title
        // The position is fixed at bind time, so a rebind is needed for a tap to report a new
        // index.
        iconTitleHolder.itemView.setDebouncedClickListener(PositionClickListener(clickBridge, pos))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IconTitleHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
