/*
 * Adapter that inflates layout a08 into a DownloadItemHolder for every view type, passing false so
 * that RecyclerView attaches the row itself; ItemAdapter stores and binds the items.
 */
package app.shelf.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder2.ContentViewHolder
import app.viewholder2.DownloadItemHolder
import com.toon.novel.ease.R

class BookmarkAdapter : ItemAdapter<Any, ContentViewHolder<Any>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DownloadItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.a08, parent, false))
    }
}
