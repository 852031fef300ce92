/*
 * Creates suggestion cells for one group holder and copies that holder's current listener into
 * each new cell.
 */
package app.editor

import android.view.ViewGroup

class CorrectWordsHolderFactory(private val groupHolder: CorrectWordsGroupHolder): (ViewGroup) -> CorrectWordsViewHolder {
    override fun invoke(parent: ViewGroup): CorrectWordsViewHolder {
        return CorrectWordsViewHolder(parent).also {
            it.listener = groupHolder.listener
        }
    }
}
