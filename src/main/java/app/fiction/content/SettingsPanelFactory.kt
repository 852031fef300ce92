package app.fiction.content

import android.view.ViewGroup
import app.comment.ui.ReaderTipsViewHolder

class SettingsPanelFactory(private val fragment: FictionContentFragment) :
    Function1<ViewGroup, ReaderTipsViewHolder> {
    override fun invoke(viewGroup: ViewGroup): ReaderTipsViewHolder {
        // Reads the content id from the view model at creation time, so each holder gets the id
        // in place when it is built.
        return ReaderTipsViewHolder(
            viewGroup,
            fragment.getReaderViewModel().contentId,
            fragment.getReaderSettings()
        )
    }
}
