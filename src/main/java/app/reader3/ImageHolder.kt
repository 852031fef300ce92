/*
 * Holds one picture row; only itemView reaches BinderViewHolder, and the other constructor
 * arguments go unused.
 */
package app.reader3

import android.view.View
import app.adapter.BinderViewHolder
import cartoon.reader.EpisodeContentItem

class ImageHolder(itemView: View, data: Any? = null, tag: String? = null, episode: EpisodeContentItem? = null, count: Int = 0) : BinderViewHolder(itemView, null, null) {
    var item: EpisodeContentItem? = null

}
