/*
 * Base holder for proofread rows that looks up the shared tag text view once, when the holder is
 * constructed.
 */
package app.editor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

abstract class ProofreadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val tagView = itemView.findViewById<TextView>(R.id.cz7)
}
