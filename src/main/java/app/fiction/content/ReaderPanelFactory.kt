/*
 * Builds a TrailerTimeViewHolder for a parent ViewGroup, passing the fragment's reader settings as
 * read at each call.
 */
package app.fiction.content

import android.view.ViewGroup
import app.comment.ui.TrailerTimeViewHolder

class ReaderPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, TrailerTimeViewHolder> {
    override fun invoke(viewGroup: ViewGroup): TrailerTimeViewHolder {
        return TrailerTimeViewHolder(viewGroup, fragment.getReaderSettings())
    }
}
