/*
 * Creates a ReadScoreViewHolder for a parent group and passes it the fragment's reader view model.
 */
package app.fiction.content

import android.view.ViewGroup
import app.comment.ui.ReadScoreViewHolder

class NavItemViewFactory(private val fragment: FictionContentFragment) : (ViewGroup) -> ReadScoreViewHolder {
    override fun invoke(p1: ViewGroup): ReadScoreViewHolder {
        return ReadScoreViewHolder(p1, fragment.getReaderViewModel())
    }
}
