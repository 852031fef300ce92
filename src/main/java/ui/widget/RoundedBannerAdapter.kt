package ui.widget

import android.view.ViewGroup
import app.util2.ScreenUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages that each show one picture in a card with rounded corners, inset by padding on
 * both sides. radius and padding are in dp.
 */
class RoundedBannerAdapter(
    imageUrls: List<String>,
    private val radius: Float,
    private val padding: Float,
) : BannerAdapter<String, BannerImageViewHolder>(imageUrls) {

    class Builder {
        var radius = 0f
        var padding = 0f

        /** A null list gives a banner without pages. */
        fun build(imageUrls: List<String>?): RoundedBannerAdapter =
            RoundedBannerAdapter(imageUrls.orEmpty(), radius, padding)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageViewHolder {
        val holder = BannerImageViewHolder.create(parent.context)
        val inset = ScreenUtils.dpToPx(padding)
        holder.card.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = inset
            marginEnd = inset
        }
        holder.card.radius = ScreenUtils.dpToPx(radius).toFloat()
        // The picture fills its card, which fills the banner's page.
        holder.bannerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        return holder
    }

    override fun onBindView(holder: BannerImageViewHolder, data: String, position: Int, size: Int) {
        holder.bind(data)
    }
}
