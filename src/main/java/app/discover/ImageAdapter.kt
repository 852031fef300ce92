/*
 * Abstract adapter that binds a nullable list of community icons into image cells and leaves
 * holder creation to subclasses; with no list it shows no items.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.quality.DispatchRunnable
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import models.CommunityResponse

abstract class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<CommunityResponse.CommunityIcon>? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders created by subclasses must be BaseViewHolder, or this cast throws.
        val baseViewHolder = holder as BaseViewHolder
        baseViewHolder.itemView.findViewById<SimpleDraweeView>(R.id.xh)
            .setImageURI(items?.get(position)?.imageUrl)

        baseViewHolder.itemView.setDebouncedClickListener(ItemClickListener(this, position, 0))
        // Only the first cell, and only when it has an item, queues a DispatchRunnable on the
        // view's message queue instead of running it during binding.
        if (position == 0) {
            if (items?.get(position) != null) {
                baseViewHolder.itemView.post(
                    DispatchRunnable(
                        baseViewHolder,
                        7
                    )
                )
            }
        }
    }
}
