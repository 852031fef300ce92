/*
 * Shows at most one row for the current quote. It reports one item only when the quote has a
 * non-empty backgroundUrl, so anyone setting quote must also notify the adapter, as
 * BackgroundUpdateCallback does. Binding copies content, subContent and the background into views
 * of the layoutId layout and skips null fields.
 */
package app.content4

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class QuoteAdapter : BaseListAdapter3<BannerListResponse.BannerItem, BaseViewHolder>() {
    var context: Context? = null
    var quote: BannerListResponse.BannerItem? = null
    var layoutId: Int = R.layout.l1

    override fun getItemCount(): Int = if (quote?.backgroundUrl.isNullOrEmpty()) 0 else 1

    /**
     * Every row uses the same layout, so one constant view type is enough.
     */
    override fun getItemViewType(position: Int): Int = 10086

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val quote = quote

        if (quote != null) {
            quote.content?.let { holder.findTextView(R.id.cby).text = it }
            quote.subContent?.let { holder.findTextView(R.id.c7k).text = it }
            quote.backgroundUrl?.let {
                holder.findDraweeView(R.id.ix).setImageURI(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The context is kept from the parent the first time a row is created.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder(view)
    }
}
