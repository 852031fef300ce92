package app.reader3

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quality.ViewInflater
import cartoon.reader.EpisodeContentItem
import com.toon.novel.ease.R
import recycler.types.TypesAdapter

/**
 * When backgroundRes is null, the layout's own background is kept.
 */
class ReaderBackgroundDelegate(
    contentId: Int, adapter: TypesAdapter?, val backgroundRes: Int? = null
) : BaseImageBinder(contentId, adapter) {
    override fun createViewHolder(parent: ViewGroup): ImageHolder {
        val view: View = ViewInflater.inflate(parent, "parent", R.layout.j7, parent, false)
        // The background is set once at creation, so every holder from this delegate shares it.
        if (backgroundRes != null) {
            view.setBackgroundResource(backgroundRes)
        }
        return ImageHolder(view)
    }

    // Its own JVM name, since the erased signature is that of the interface bridge.
    @JvmName("bindAnyViewHolder")
    fun bindViewHolder(
        holder: RecyclerView.ViewHolder, item: Any
    ) {
        val viewHolder: ImageHolder = holder as ImageHolder
        val episodeContentItem: EpisodeContentItem = item as EpisodeContentItem
        // This calls super.bindViewHolder directly and skips the override, so item is set here
        // after the base bind.
        super.bindViewHolder(viewHolder, episodeContentItem)
        viewHolder.item = episodeContentItem
    }

    /**
     * The override also sets holder.item after the base bind.
     */
    override fun bindViewHolder(holder: ImageHolder, item: EpisodeContentItem) {
        super.bindViewHolder(holder, item)
        holder.item = item
    }
}
