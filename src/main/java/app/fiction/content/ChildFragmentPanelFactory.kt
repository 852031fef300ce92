/*
 * Builds a ReaderFragmentViewHolder for a parent ViewGroup, handing it this fragment's
 * childFragmentManager, which is read at each call.
 */
package app.fiction.content

import android.view.ViewGroup
import app.fiction.reader.ReaderFragmentViewHolder

class ChildFragmentPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, ReaderFragmentViewHolder> {
    override fun invoke(viewGroup: ViewGroup): ReaderFragmentViewHolder {
        return ReaderFragmentViewHolder(fragment.childFragmentManager, viewGroup)
    }
}
