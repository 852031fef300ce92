package app.comment.ui

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.toon.novel.ease.R
import app.topic.EpisodeWeightHelper
import app.ui.content.BeldaVikReadViewModel
import recycler.types.BaseTypeHolder

/**
 * The reader's progress towards the free weight limit: the episode's weight out of the limit,
 * in the reader theme's text colour.
 */
class WeightProgressViewHolder(
    parent: ViewGroup,
    private val viewModel: BeldaVikReadViewModel,
) : BaseTypeHolder<WeightProgressItem>(parent, R.layout.item_weight_progress_bv2) {

    override fun bind(item: WeightProgressItem) {
        val bar = itemView.findViewById<ProgressBar>(R.id.weight_progress_bar)
        bar.max = EpisodeWeightHelper.WEIGHT_LIMIT
        bar.progress = item.episodeWeight
        val text = itemView.findViewById<TextView>(R.id.weight_progress_text)
        text.setTextColor(viewModel.theme.getTextColor())
        text.text = "${item.episodeWeight}/${EpisodeWeightHelper.WEIGHT_LIMIT}"
    }
}
