/*
 * Shows a paged list of Episode notes, each row with title, content and date, and opens
 * InspirationDetailActivity when a row is tapped. ItemDiffCallback diffs the rows: it matches
 * items by id and compares their contents with equals.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.writing.Episode
import app.dialog4.setDebouncedClickListener
import app.paging.DiffPagingAdapter
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity

class ArticleListAdapter: DiffPagingAdapter(ItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.y2, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates BaseViewHolder, so this cast holds for rows made by
        // this adapter.
        h as BaseViewHolder

        // The !! makes a layout without these ids fail at bind time with a NullPointerException.
        val title: TextView = h.itemView.findViewById<TextView>(R.id.as6)!!
        val content: TextView = h.itemView.findViewById<TextView>(R.id.ary)!!
        val date: TextView = h.itemView.findViewById<TextView>(R.id.as0)!!

        // getItemAt may give null for a position. In that case nothing is set, and the row keeps
        // whatever text and click listener an earlier bind left on it.
        h.itemView.run {
            (getItemAt(position) as Episode?)?.let { item ->
                title.text = item.title
                content.text = item.content
                date.text = item.date
                // A tap opens the note for editing; the detail page reads the note id from the "id" query.
                setDebouncedClickListener {
                    // Inside run, context is the item view's context, so the activity starts from
                    // the row's own context.
                    context.startActivity(
                        Intent(context, InspirationDetailActivity::class.java)
                            .setData(Uri.Builder().appendQueryParameter("id", item.id.toString()).build())
                    )
                }
            }
        }
    }
}
