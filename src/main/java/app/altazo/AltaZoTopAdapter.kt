/*
 * Fills the screen's top header. createViewHolder makes an AltaZoTopViewHolder, and bindViewHolder
 * reads that holder's binding together with an item that must be a DetailContentPair. Title,
 * description and open-episode count come from the pair's detail, and the episode title from its
 * content. The close button finishes the hosting activity, and the detail link routes to the work
 * by its id. Tags go through a TagAdapter into the flow layout, which is hidden when there are
 * none.
 */
package app.altazo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fiction.model.FictionDetailResponse
import app.util2.AppHelper
import app.dialog4.setDebouncedClickListener
import app.nav.Router
import com.toon.novel.ease.R
import mobi.renvitec.module.renvitec_comic_reader.databinding.LayoutAltaZoTopBinding
import recycler.types.ViewHolderFactory

class AltaZoTopAdapter : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if the list pairs this factory with another holder
        // or item type.
        val viewHolder: AltaZoTopViewHolder = holder as AltaZoTopViewHolder
        val pair: DetailContentPair = item as DetailContentPair
        val detail: FictionDetailResponse.FictionInfo = pair.detail
        val title: String = pair.content.episodeTitle
        val binding: LayoutAltaZoTopBinding = viewHolder.binding
        val closeButton: View = binding.tvCLose
        // Closing finishes the activity hosting the holder, when its context is one.
        closeButton.setDebouncedClickListener { (viewHolder.itemView.context as? Activity)?.finish() }
        binding.tvTitle.setText(detail.title)
        binding.tvDescription.setText(detail.description)
        val context: Context = viewHolder.itemView.context
        val oneMore: String = AppHelper.getString2(context, R.string.yo) + " >"
        binding.tvGoDetail.setText(oneMore)
        // Opens the work's detail page.
        binding.tvGoDetail.setDebouncedClickListener { Router.openContentById(it.context, detail.id.toLong()) }
        // Joins the episode title, a slash separator and the a6n template formatted with
        // openEpisodesCount.
        binding.tvEpisodeInfo.setText(title + " / " + String.format(AppHelper.getString2(viewHolder.itemView.context, R.string.a6n), detail.openEpisodesCount))
        val tags: java.util.ArrayList<FictionDetailResponse.FictionTag>? = detail.tags
        if (tags != null) {
            val tagEmpty: Boolean = tags.isEmpty()
            if (!tagEmpty) {
                val tagFlowLayout = binding.tagLayout
                val tagAdapter = TagAdapter(viewHolder, detail.tags)
                tagFlowLayout.adapter = tagAdapter
                tagFlowLayout.setVisibility(View.VISIBLE)
                // Returning here skips the hide below, so only null or empty tags reach it.
                return
            }
        }
        binding.tagLayout.setVisibility(8)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = AltaZoTopViewHolder(parent)
        return viewHolder
    }
}
