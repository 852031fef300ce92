/*
 * Wraps the item_vip_benefits row, whose nested RecyclerView lists the benefit entries.
 */
package app.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.toon.novel.ease.R

class BenefitsHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_vip_benefits, parent, false)) {
    val benefitList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_vip_benefits)!!

    /**
     * Receives a chosen benefit's position; ForwardingIndexListener feeds it adapter clicks.
     */
    interface OnBenefitSelectedListener {
        fun onBenefitSelected(position: Int)
    }
}
