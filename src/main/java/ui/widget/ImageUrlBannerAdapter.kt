package ui.widget

import android.view.ViewGroup

/**
 * Banner pages that each show one picture, given by its url. A click on a page goes to
 * clickListener with the page's position.
 */
class ImageUrlBannerAdapter(imageUrls: List<String?>, clickListener: ItemClickListener?) :
    BannerItemAdapter<String?, BannerImageViewHolder>(imageUrls, clickListener) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageViewHolder {
        val holder = BannerImageViewHolder.create(parent.context)
        // Each page fills the banner.
        holder.card.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return holder
    }

    override fun onBindView(holder: BannerImageViewHolder, data: String?, position: Int, size: Int) {
        bindItemClick(holder, data, position, size)
        holder.bind(data)
    }
}
