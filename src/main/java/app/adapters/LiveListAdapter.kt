package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clickhandler.SearchResultHolder
import app.dialog4.setDebouncedClickListener
import app.fiction.model.SearchResponse
import app.history2.SearchResultNavigator
import com.toon.novel.ease.R

/**
 * The lives of one search result row, each shown with the live item layout and the keyword
 * highlighted; a tap opens the live like any other search result.
 */
class LiveListAdapter(
    val lives: List<SearchResponse.SearchResultItem>,
    val keyword: String,
) : RecyclerView.Adapter<SearchResultHolder>() {

    override fun getItemCount(): Int = lives.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultHolder =
        SearchResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.ak5, parent, false))

    override fun onBindViewHolder(holder: SearchResultHolder, position: Int) {
        val item = lives[position]
        holder.bind(item, keyword)
        holder.itemView.setDebouncedClickListener {
            SearchResultNavigator.openSearchResult(holder.itemView.context, item, keyword)
        }
    }
}
