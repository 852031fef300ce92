/*
 * Creates a PushButtonViewHolder for each ViewGroup, handing it the fragment's viewModel and the
 * shared ThemeConfig; viewModel is read at each call, not at construction.
 */
package app.ui.content

import android.view.ViewGroup
import app.config.ThemeConfig
import app.comment.ui.PushButtonViewHolder
import kotlin.jvm.internal.Lambda

internal class ThemedViewHolderFactory(
    private val fragment: BeldaVikReadFragment2,
    private val themeConfig: ThemeConfig,
) : Lambda<PushButtonViewHolder>(1), (ViewGroup) -> PushButtonViewHolder {

    override fun invoke(group: ViewGroup): PushButtonViewHolder {
        return PushButtonViewHolder(group, fragment.viewModel, themeConfig)
    }
}
