/*
 * Creates the score prompt holder for a ReadScoreData row and hands it the fragment's view model.
 */
package app.ui.content

import android.view.ViewGroup

class ViewHolderFactoryTwo(private val fragment:BeldaVikReadFragment2) : (ViewGroup) -> app.comment.ui.ReadScoreViewHolder {
    override fun invoke(it: ViewGroup): app.comment.ui.ReadScoreViewHolder {
        return app.comment.ui.ReadScoreViewHolder(it, fragment.viewModel)
    }
}
