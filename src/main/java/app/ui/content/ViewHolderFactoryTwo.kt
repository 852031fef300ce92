package app.ui.content

import android.view.ViewGroup

/**
 * Reads viewModel when each holder is created, so the fragment must be attached.
 */
class ViewHolderFactoryTwo(private val fragment:BeldaVikReadFragment2) : (ViewGroup) -> app.comment.ui.WeightProgressViewHolder {
    override fun invoke(it: ViewGroup): app.comment.ui.WeightProgressViewHolder {
        return app.comment.ui.WeightProgressViewHolder(it, fragment.viewModel)
    }
}
