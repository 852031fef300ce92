/*
 * Creates a PushButtonViewHolder for a parent group and passes it the fragment's reader view model
 * and the reader settings read at that moment.
 */
package app.fiction.content

import android.view.ViewGroup
import app.comment.ui.PushButtonViewHolder

class SettingsViewFactory(private val fragment: FictionContentFragment)
    : (ViewGroup) -> PushButtonViewHolder {
    override fun invoke(p1: ViewGroup): PushButtonViewHolder {
        return PushButtonViewHolder(
            p1,
            fragment.getReaderViewModel(),
            fragment.getReaderSettings()
        )
    }
}
