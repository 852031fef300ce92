/*
 * Fills a list with exactly one fixed row: each holder gets a freshly inflated layout, binding
 * does nothing, and the row always reports view type 5.
 */
package app.search.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class PlaceholderAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        return BaseViewHolder(
            ViewUtils.inflateView(
                viewGroup, R.layout.a2_, viewGroup, false
            )
        )
    }

    /**
     * Nothing is bound, so the inflated layout is shown exactly as it was inflated.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, i: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(i: Int): Int {
        return 5
    }
}
