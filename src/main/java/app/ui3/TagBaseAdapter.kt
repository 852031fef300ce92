/*
 * Base adapter for tag rows. It shows the genres in tags, highlights keyword inside each tag name
 * when keyword is non-empty, and reports a tapped genre to tagClickListener. Subclasses create the
 * holders. Setting tags or keyword does not notify the adapter.
 */
package app.ui3

import androidx.recyclerview.widget.RecyclerView
import api.writing.WorkDetailResult
import app.dialog4.highlightText
import app.editor.ProofreadViewHolder

abstract class TagBaseAdapter<T : ProofreadViewHolder>(val tagClickListener: OnTagClickListener) : RecyclerView.Adapter<T>() {

    var tags: List<WorkDetailResult.Genre>? = null
    var keyword: String? = null

    /**
     * Null tags give zero rows.
     */
    override fun getItemCount(): Int = tags?.size ?: 0

    override fun onBindViewHolder(holder: T, position: Int) {
        val genre = tags?.get(position)
        if (genre != null) {
            // An empty keyword is treated like null, so plain text is shown.
            val keyword = keyword?.takeIf { it.isNotEmpty() }
            if (keyword != null) {
                holder.tagView.highlightText(genre.tagName, keyword)
            } else {
                holder.tagView.text = genre.tagName
            }
            holder.itemView.setOnClickListener { tagClickListener.onTagClick(genre) }
        }
    }

    interface OnTagClickListener {
        fun onTagClick(tag: WorkDetailResult.Genre)
    }
}
