/*
 * Builds an AuthorViewHolder for a parent ViewGroup, passing the fragment's reader settings as
 * read at each call.
 */
package app.fiction.content

import android.view.ViewGroup
import app.cartoon.viewbinder.AuthorViewHolder

class ReaderProgressPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, AuthorViewHolder> {
    override fun invoke(viewGroup: ViewGroup): AuthorViewHolder {
        return AuthorViewHolder(viewGroup, fragment.getReaderSettings())
    }
}
