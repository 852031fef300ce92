/*
 * Builds and fills book rows for a RecyclerView. createViewHolder inflates the row layout into a
 * BinderViewHolder, and bindViewHolder puts a BookItem's cover image and title into that row.
 */
package app.dialogs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.core.ViewUtils
import app.profile.model.BookItem
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import recycler.types.ViewHolderFactory

class BookListItemDelegate : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BinderViewHolder(ViewUtils.inflateNamedView(parent, R.layout.yg, parent, false, "from(parent.context).inf…_booklist, parent, false)"))
    }

    /**
     * Both casts throw ClassCastException if the adapter hands this delegate another holder or
     * item type, so it must only be registered for BookItem rows.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as BinderViewHolder
        item as BookItem
        holder.itemView.findViewById<SimpleDraweeView>(R.id.aq1).setImageURI(item.imageUrl)
        holder.itemView.findViewById<TextView>(R.id.mq).setText(item.title)
    }
}
