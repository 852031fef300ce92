package app.reader3

import android.view.View
import app.adapter.BinderViewHolder
import cartoon.reader.EpisodeContentItem

class ImageHolder(itemView: View, data: Any?, tag: String?, episode: EpisodeContentItem?, count: Int) : BinderViewHolder(itemView, null, null) {
    /**
     * Set on every bind so the holder keeps the content item it currently shows.
     */
    var item: EpisodeContentItem? = null

}
