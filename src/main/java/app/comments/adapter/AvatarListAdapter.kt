/*
 * Lists role groups in a RecyclerView, one cell per group. Each bind looks up the cell's views
 * afresh and fills them from the group at that position, so the holder needs no fields or state of
 * its own.
 */
package app.comments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click2.ActionClickListener
import app.comic.model.RoleListResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * The role groups, one cell each: the first avatar of the group and its subject. Tapping a cell
 * hands its group to listener (ActionClickListener type 12).
 */
class AvatarListAdapter(
    private val groups: List<*>,
    @JvmField val listener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onRoleGroupSelected(item: RoleListResponse.RoleGroup)
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_role_group, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // groups is typed List<*>, so every entry must be a RoleGroup; any other entry throws
        // ClassCastException here.
        val group = groups[position] as RoleListResponse.RoleGroup
        val itemView = holder.itemView
        // A null or empty avatars list gives a null URL, so the cell gets no image.
        itemView.findViewById<SimpleDraweeView>(R.id.role_group_avatar).setImageURI(group.avatars?.firstOrNull()?.url)
        itemView.findViewById<TextView>(R.id.role_group_subject).text = group.subject
        // The click listener is set again on each bind, so a recycled cell hands over its current
        // group, not the one it held before.
        itemView.setOnClickListener(ActionClickListener(this, group, 12))
    }
}
