package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.writing.Episode
import app.clickhandler.ClickAction
import app.dialog4.setDebouncedClickListener
import app.paging.DiffPagingAdapter
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class ArticleListAdapter: DiffPagingAdapter(ItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.y2, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BaseViewHolder.
        h as BaseViewHolder

        val title: TextView = h.itemView.findViewById<TextView>(R.id.as6)!!
        val content: TextView = h.itemView.findViewById<TextView>(R.id.ary)!!
        val date: TextView = h.itemView.findViewById<TextView>(R.id.as0)!!

        h.itemView.run {
            (getItemAt(position) as Episode?)?.let { item ->
                title.text = item.title
                content.text = item.content
                date.text = item.date
                // The click action receives the episode and the row view.
                setDebouncedClickListener(ClickAction(item, this, 1))
            }
        }
    }
}
