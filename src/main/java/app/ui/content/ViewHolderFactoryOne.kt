package app.ui.content

import android.view.ViewGroup

/**
 * Reads viewModel when each holder is created, so the fragment must be attached.
 */
class ViewHolderFactoryOne(private val fragment:BeldaVikReadFragment2, private val themeConfig:app.config.ThemeConfig) : (ViewGroup) -> app.comment.ui.WeightLimitViewHolder {
    override fun invoke(it: ViewGroup): app.comment.ui.WeightLimitViewHolder {
        return app.comment.ui.WeightLimitViewHolder(it, fragment.viewModel.contentId, themeConfig)
    }
}
