package app.comments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comic.model.RoleListResponse
import app.contribution6.ItemActionListener
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * The avatars of one subject, one cell each, the selected one marked. Tapping a cell marks it
 * alone as selected and hands it to listener (ItemActionListener kind 1).
 */
class ImageListAdapter(
    @JvmField val items: List<RoleListResponse.RoleProfile>,
    @JvmField val listener: OnItemSelectListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemSelectListener {
        fun onItemSelected(avatar: RoleListResponse.RoleProfile)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_role_avatar, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val avatar = items[position]
        val itemView = holder.itemView
        itemView.findViewById<SimpleDraweeView>(R.id.role_avatar_image).setImageURI(avatar.url)
        // avatarSynced is the selection flag: set on the first avatar when the list loads, then
        // moved by taps.
        itemView.findViewById<View>(R.id.role_avatar_selected).visibility =
            if (avatar.avatarSynced) View.VISIBLE else View.GONE
        itemView.setOnClickListener(ItemActionListener(this, avatar, position))
    }
}
