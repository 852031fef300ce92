/*
 * Shows one row per Topic2 in a fixed list, each labelled with the localized age string, a space
 * and the topic's name; a name of "18", for example, gives "<age string> 18". Row clicks go
 * through a debounced DiscoverClickListener that is given this adapter, the row position and 0.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.model4.Topic2
import app.paging2.BaseViewHolder
import app.dialog4.setDebouncedClickListener

class UserAgeAdapter(
    val items: List<Topic2>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        viewHolder.findCachedView<TextView>(R.id.cvf).text = viewHolder.context2.resources.getString(R.string.age) + " " + items[position].name
        viewHolder.itemView.setDebouncedClickListener(DiscoverClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a1f, parent, false))
    }
}
