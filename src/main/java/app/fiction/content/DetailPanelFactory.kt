/*
 * Stateless singleton that builds a new FictionImageViewHolder for each parent ViewGroup it is
 * given.
 */
package app.fiction.content

import android.view.ViewGroup
import app.fiction.reader.FictionImageViewHolder

object DetailPanelFactory : Function1<ViewGroup, FictionImageViewHolder> {
    override fun invoke(viewGroup: ViewGroup): FictionImageViewHolder {
        return FictionImageViewHolder(viewGroup)
    }
}
