/*
 * Adapter whose rows are all ClickableBookHolder instances built from layout a08, whatever the
 * view type. The view is not attached on inflation, and the item list and binding come from
 * ItemAdapter.
 */
package app.shelf.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder2.ClickableBookHolder
import app.viewholder2.ContentViewHolder
import com.toon.novel.ease.R

class HistoryAdapter : ItemAdapter<Any, ContentViewHolder<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClickableBookHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.a08,
                parent,
                false
            )
        )
    }
}
