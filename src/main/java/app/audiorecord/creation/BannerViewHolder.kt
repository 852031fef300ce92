/*
 * Holds a banner row whose item view is an aspect-ratio frame built from the parent's context; the
 * banner reference starts null.
 */
package app.audiorecord.creation

import android.view.ViewGroup
import app.paging2.BaseViewHolder
import com.youth.banner.Banner
import mobi.renvitec.widget.layout.AspectRatioFrameLayout
import ui.widget.RoundedBannerAdapter

class BannerViewHolder constructor(parent: ViewGroup) : BaseViewHolder(AspectRatioFrameLayout(parent.context)) {
    val container = itemView as AspectRatioFrameLayout
    var banner: Banner<String, RoundedBannerAdapter>? = null

    init {
        // The ratio is set once, at construction, so every row built by this holder shares it.
        container.setAspectRatio(5.0f)
    }
}
