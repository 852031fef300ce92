/*
 * Holds one inflated episode row and its binding. The adapter stores the last bound Episode in
 * item so it can skip rebinding, and showDate switches the row to update-time and progress text.
 */
package ixdatra

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.episode.model.Episode
import com.toon.novel.ease.R
import mobi.renvitec.module.videoplayer.databinding.ItemIxdaTraBinding

class IxdaTraViewHolder(
    parent: ViewGroup,
    val showDate: Boolean
) : RecyclerView.ViewHolder(
    ViewUtils.inflateView(parent, R.layout.a2t, parent, false)
) {
    var item: Episode? = null
    val binding = ItemIxdaTraBinding.bind(itemView)

    companion object {
        const val viewType = 0
    }
}
