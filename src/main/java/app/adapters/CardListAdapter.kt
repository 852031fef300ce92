/*
 * Shows search results in a RecyclerView. Each row is a SearchResultHolder inflated from one
 * layout and given 12dp top and bottom margins. On bind, the row gets its item, the shared keyword
 * and a debounced click listener built from the holder, this adapter and the row position. The
 * item list and keyword are fixed when the adapter is built, so a new search needs a new adapter
 * instance.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clickhandler.SearchResultHolder
import app.dialog4.setDebouncedClickListener
import app.fiction.model.SearchResponse
import app.util2.ScreenUtils
import app.core.ViewUtils
import com.toon.novel.ease.R

class CardListAdapter(
    val items:List<SearchResponse.SearchResultItem>,
    val keyword:String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast works because onCreateViewHolder only ever creates SearchResultHolder; any
        // other holder type would throw here.
        val searchHolder =  holder as SearchResultHolder
        searchHolder.bind(items[position],keyword)
        // A new listener is set on every bind so that the position it captures matches the row the
        // holder now shows.
        searchHolder.itemView.setDebouncedClickListener(AdapterClickListener(
            searchHolder,
            this,
            position
        ))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = SearchResultHolder(
            ViewUtils.inflateNamedView(
                parent,
                R.layout.ak5,
                parent,
                false,
                "from(parent.context).inf\u2026live_item, parent, false)"
            )
        )
        // The margins are set once, when the holder is created. The cast needs the inflated view's
        // layout params to be MarginLayoutParams.
        val itemViewLayoutParams =
            viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        itemViewLayoutParams.topMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
        itemViewLayoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)

        viewHolder.itemView.layoutParams = itemViewLayoutParams

        return viewHolder
    }
}
