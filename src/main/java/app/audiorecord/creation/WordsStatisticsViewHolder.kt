/*
 * Builds the holder for the word statistics row and creates its binding at once, looking up 16
 * child views by id. The ids must be given in the binding constructor's parameter order. A missing
 * id makes findRequiredView throw NullPointerException naming the resource, so holder creation
 * fails instead of binding later with a missing view.
 */
package app.audiorecord.creation

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.LayoutWordsStatisticsBinding

class WordsStatisticsViewHolder(parent: ViewGroup) :
    BaseViewHolder(ViewUtils.inflateView(parent, R.layout.aac, parent, false)) {
    companion object {
        const val viewType = 0
    }

    /**
     * itemView must be a ConstraintLayout, or this cast throws at construction.
     */
    val binding: LayoutWordsStatisticsBinding = LayoutWordsStatisticsBinding(
        itemView as ConstraintLayout,
        itemView.findRequiredView(R.id.n7),
        itemView.findRequiredView(R.id.b17),
        itemView.findRequiredView(R.id.b3x),
        itemView.findRequiredView(R.id.bp3),
        itemView.findRequiredView(R.id.cgp),
        itemView.findRequiredView(R.id.cgq),
        itemView.findRequiredView(R.id.cgr),
        itemView.findRequiredView(R.id.ckd),
        itemView.findRequiredView(R.id.cm6),
        itemView.findRequiredView(R.id.cn7),
        itemView.findRequiredView(R.id.cn8),
        itemView.findRequiredView(R.id.cpc),
        itemView.findRequiredView(R.id.cps),
        itemView.findRequiredView(R.id.cpt),
        itemView.findRequiredView(R.id.cpz),
        itemView.findRequiredView(R.id.d27),
    )
}

// Looks up a view for a binding and fails with the view's resource name when it is missing.
internal fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
