/*
 * Renders a banner block: a heading above a two-column grid of event cards drawn by
 * ImageTextCardRenderer. Spacing and the grid layout are fixed once in init. bind builds a new
 * adapter for the model's events each time the holder is reused.
 */
package contribution.intro

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.feed3.HomeFeedResponse
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroBlockBinding
import recycler.types.BaseTypeHolder

class BannerViewHolder(private val parent: ViewGroup) : BaseTypeHolder<BannerModel>(parent, R.layout.vh_contribution_intro_block) {

    private val binding = VhContributionIntroBlockBinding.bind(itemView)

    init {
        binding.recyclerView.addItemDecoration(TopSpaceDecoration())
        binding.recyclerView.layoutManager = GridLayoutManager(parent.context, 2)
    }

    override fun bind(model: BannerModel) {
        binding.title.text = model.title
        // A fresh adapter is created and attached on every bind, so nothing from the holder's
        // previous model stays in the grid.
        binding.recyclerView.adapter = BaseBinderAdapter<HomeFeedResponse.FeedSection.FeedEvent>(R.layout.vh_contribution_intro_banner, ImageTextCardRenderer).apply {
            setData(model.events)
        }
    }

    class TopSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each card gets the same top offset from DeviceInfo2.getCachedInt(16).
            outRect.top = DeviceInfo2.getCachedInt(16)
        }
    }
}
