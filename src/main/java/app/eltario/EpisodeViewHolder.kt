/*
 * Holds one episode cell: it inflates the item layout against the parent without attaching it,
 * binds it, and keeps the view model and the episode number that the adapter sets on each bind.
 */
package app.eltario

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.toon.novel.ease.R
import mobi.renvitec.module.videoplayer.databinding.ItemIxdaTraEpisodeListBinding

class EpisodeViewHolder(
    parent: ViewGroup,
    val viewModel: PangleIxdaTraViewModel,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.a2u, parent, false)
) {

    val binding = ItemIxdaTraEpisodeListBinding.bind(itemView)
    var episodeWeight = 1

    companion object {
        /**
         * Built from the drawable resource on first use, then shared by all holders.
         */
        val placeholderCover by lazy(PlaceholderCoverProvider)
    }

    private object PlaceholderCoverProvider : ()->Uri {
        override fun invoke(): Uri {
            return UriUtil.getUriForResourceId(R.drawable.e9)
        }
    }
}
