package app.comment.ui

import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.config.ThemeConfig
import app.core2.VipManager
import app.dialog4.setDebouncedClickListener
import app.topic.EpisodeWeightHelper
import recycler.types.BaseTypeHolder

/**
 * The row that stops an unsubscribed reader of content [contentId] past the free weight; its
 * text takes the reader theme's colour and its button opens the VIP centre.
 */
class WeightLimitViewHolder(
    parent: ViewGroup,
    val contentId: Int,
    private val themeConfig: ThemeConfig,
) : BaseTypeHolder<WeightLimitItem>(parent, R.layout.item_weight_limit_bv2) {

    override fun bind(item: WeightLimitItem) {
        val text = itemView.findViewById<TextView>(R.id.weight_limit_text)
        text.setTextColor(themeConfig.color)
        text.text = "Ep.${EpisodeWeightHelper.WEIGHT_LIMIT}+ VIP"
        val vip = itemView.findViewById<TextView>(R.id.weight_limit_vip)
        vip.setTextColor(themeConfig.color)
        vip.text = "VIP"
        vip.setDebouncedClickListener { VipManager.openVipCenter() }
    }
}
