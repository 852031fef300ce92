/*
 * Creates the tips holder for a ReaderPlaceholder row, reading the content id from the fragment's
 * view model when called.
 */
package app.ui.content

import android.view.ViewGroup

class ViewHolderFactoryOne(private val fragment:BeldaVikReadFragment2, private val themeConfig:app.config.ThemeConfig) : (ViewGroup) -> app.comment.ui.ReaderTipsViewHolder {
    override fun invoke(it: ViewGroup): app.comment.ui.ReaderTipsViewHolder {
        return app.comment.ui.ReaderTipsViewHolder(it, fragment.viewModel.contentId, themeConfig)
    }
}
