/*
 * Builds a FictionParagraphViewHolder from the fragment's reader settings and its
 * pointScrollListener; the type declares Any, but invoke narrows the return type.
 */
package app.fiction.content

import android.view.ViewGroup
import app.fiction.reader.FictionParagraphViewHolder

class ProgressPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, Any> {
    override fun invoke(viewGroup: ViewGroup): FictionParagraphViewHolder {
        return FictionParagraphViewHolder(viewGroup, fragment.getReaderSettings(), fragment.pointScrollListener)
    }
}
