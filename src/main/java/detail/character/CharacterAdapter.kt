/*
 * Paged adapter that shows characters as rows with an avatar, a name and a description. Pages are
 * merged through CharacterDiffCallback, and each row opens its character when clicked.
 */
package detail.character

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.dialog4.setDebouncedClickListener
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.function.detail.models.CharacterListResult

class CharacterAdapter : PagingDataAdapter<CharacterListResult.Character, RecyclerView.ViewHolder>(CharacterDiffCallback()) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as BinderViewHolder
        val itemView = viewHolder.itemView
        // A null item, such as an unloaded placeholder, leaves the row untouched.
        val bean = getItem(position)
        if (bean != null) {
            ImageLoader.loadCached(itemView.findViewById<MTSimpleDraweeView>(R.id.ay_), bean.avatar)
            itemView.findViewById<TextView>(R.id.cxw).text = bean.name
            itemView.findViewById<TextView>(R.id.cxv).text = bean.description
            // The listener is replaced on each bind, so a click opens the character currently
            // shown.
            itemView.setDebouncedClickListener(CharacterClickListener(bean))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every row uses the same layout; viewType is ignored.
        return BinderViewHolder(inflater.inflate(R.layout.a4s, parent, false))
    }

}
