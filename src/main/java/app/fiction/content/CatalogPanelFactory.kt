/*
 * Builds a BookCardViewHolder for a parent ViewGroup, passing the fragment's reader settings as
 * read at each call.
 */
package app.fiction.content

import android.view.ViewGroup
import app.fiction.reader.BookCardViewHolder

class CatalogPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, BookCardViewHolder> {
    override fun invoke(viewGroup: ViewGroup): BookCardViewHolder {
        return BookCardViewHolder(viewGroup, fragment.getReaderSettings())
    }
}
