/*
 * Displays the assigned string as the text of the single row's f7 TextView.
 */
package app.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

class StringItemAdapter : SingleItemAdapter<String>(
    R.layout.ne
) {
    override fun bindItem(holder: RecyclerView.ViewHolder, data: String) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.f7).text = data
    }
}
