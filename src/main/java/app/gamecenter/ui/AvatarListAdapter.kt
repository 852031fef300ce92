/*
 * Binds a list of image address strings to avatar cells, one cell per string. Each cell is
 * inflated from a fixed layout that holds a single drawee view.
 */
package app.gamecenter.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * Adapter for the row of user avatars shown under a game; empty entries get a default avatar.
 */
class AvatarListAdapter(val images: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AvatarViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listUserViewHolder = holder as AvatarViewHolder
        // Both branches set an image on every bind, so a recycled holder never keeps the previous
        // row's avatar. A null or zero-length entry takes the run branch.
        images[position]?.takeIf { it.length > 0 }?.let {
            listUserViewHolder.avatarView.setImageURI(it)
        } ?: run {
            listUserViewHolder.avatarView.setImageURI("http://pic.cdn.example/for-clients/header-default.png")
        }
    }

    class AvatarViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            ViewUtils.inflateView(
                parent, R.layout.a05, parent,
                false
            )
        ) {

        val avatarView: SimpleDraweeView = itemView.findViewById(R.id.ayu)
    }
}
